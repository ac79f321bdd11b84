/*
 * Shows feature filters as tiles with an icon and a title. onBindViewHolder hands each item and
 * its position to FeatureViewHolder.bind. bind fills in the tile, draws a dotted border on the
 * tile whose featureId equals alreadySelected, and wires tap and long-press handlers into onClick.
 * The highlight follows alreadySelected, which is fixed when the adapter is built, not the filter
 * id stored in preferences.
 */
package com.sellelor.imageenhancer.ui.adapters

import android.content.Context
import android.graphics.PorterDuff
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sellelor.imageenhancer.R
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.databinding.AdapterLayoutFilterBinding
import com.sellelor.imageenhancer.models.ImageFeatureFilter
import com.sellelor.imageenhancer.utils.animateViewClick
import com.sellelor.imageenhancer.utils.setBackgroundDrawable

class FeaturesListAdapter(
    val mContext: Context,
    private val listImageFeatureFilter: ArrayList<ImageFeatureFilter>,
    val alreadySelected: Int? = 0,
    val onClick: (ImageFeatureFilter, Int, Int) -> Unit
) : RecyclerView.Adapter<FeaturesListAdapter.FeatureViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        val itemBinding = AdapterLayoutFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FeatureViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        holder.bind(listImageFeatureFilter[position], position, onClick)
    }

    override fun getItemCount() = listImageFeatureFilter.size

    /**
     * tintColor is a color resource id, resolved through the image view's context. SRC_IN paints
     * the icon's visible pixels in that color and keeps its transparency.
     */
    fun applyTintColor(imageView: ImageView, textView: TextView, tintColor: Int) {
        val color = ContextCompat.getColor(imageView.getContext(), tintColor)
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        textView.setTextColor(color)
    }

    inner class FeatureViewHolder(private val itemBinding: AdapterLayoutFilterBinding) :
        RecyclerView.ViewHolder(itemBinding.getRoot()) {
        fun bind(
            filter: ImageFeatureFilter,
            position: Int,
            onClick: (ImageFeatureFilter, Int, Int) -> Unit
        ) {

            // Each space becomes a line break, so a title such as "Face Enhance" shows on two
            // lines. A null featureTitle throws here.
            itemBinding.tvTitle.text = filter.featureTitle!!.replace(" ", "\n")

            itemBinding.imgIcon.setImageResource(filter.featureIcon)

            // Set Selected ID borders
            Log.e("asdklsad", "getting feature id to " + filter.featureId)
            Log.e("asdklsad", "${AppClass.appPref.getCurrentFilterId()} == ${filter.featureId}")

            // Compares against the constructor value, not the stored current filter id logged just
            // above.
            if (alreadySelected != null && alreadySelected == filter.featureId) {
                Log.e(
                    "asdklsad",
                    "MATCH-> ${AppClass.appPref.getCurrentFilterId()} == ${filter.featureId}"
                )
                itemBinding.root.setBackgroundDrawable(R.drawable.selector_dotted_border_white)
                itemBinding.root.requestFocus()
            } else {
                itemBinding.root.background = null // a recycled holder may still show another item's selection
            }

            itemBinding.root.setOnClickListener {
                // The preference is written before onClick runs, so getCurrentFilterId already
                // returns this filter's id inside the handler.
                AppClass.appPref.setCurrentFilterId(filter.featureId)
                Log.e("asdklsad", "setting feature id to " + filter.featureId)
                itemBinding.root.animateViewClick()
                onClick(filter, position, 0)
            }
            itemBinding.root.setOnLongClickListener {
                onClick(filter, position, 1)
                // Returning true consumes the long press, so the tap listener does not also fire
                // on release.
                true
            }
        }

    }

}
