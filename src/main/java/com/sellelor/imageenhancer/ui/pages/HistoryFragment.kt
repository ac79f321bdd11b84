/*
 * Loads the saved image history from the local database and shows it as a list. It reloads each
 * time the fragment resumes or is shown again. initialize hides the loading overlay and calls
 * getImageFromLocal, which shows the overlay, reads all rows on the IO dispatcher and passes them
 * to showHistory on the main thread. showHistory shows either the empty-state layout or a fresh
 * adapter whose type-0 click opens ViewImageActivity. Every view is reached through binding, so
 * onViewCreated must run before any of these methods.
 */
package com.sellelor.imageenhancer.ui.pages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.sellelor.imageenhancer.R
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.databinding.FragmentHistoryBinding
import com.sellelor.imageenhancer.models.ImageData
import com.sellelor.imageenhancer.ui.HomeActivity
import com.sellelor.imageenhancer.ui.ViewImageActivity
import com.sellelor.imageenhancer.ui.adapters.HistoryListAdapter
import com.sellelor.imageenhancer.utils.addBottomMarginToLastItem
import com.sellelor.imageenhancer.utils.hide
import com.sellelor.imageenhancer.utils.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryFragment : Fragment(R.layout.fragment_history) {
    lateinit var binding: FragmentHistoryBinding
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentHistoryBinding.bind(view)

        try {
            // After one second the chat popup is hidden; the as? cast yields null when the context
            // is not a HomeActivity, and the call is then skipped.
            Handler(Looper.getMainLooper()).postDelayed({
                // the fragment may already be detached when this runs
                (context as? HomeActivity)?.showChatPopup(false)
            }, 1000)
        } catch (e: Exception) {
        }

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the change to visible triggers a reload; hiding the list first keeps stale rows out
        // of view until showHistory shows it again.
        if (!hidden) {
            Log.e("aslkhdd", "onHiddenChanged")

            binding.rcView.hide()
            initialize()

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

    }


    /**
     * An empty msg keeps the overlay's current text; stat false hides only the overlay and leaves
     * rcView hidden until showHistory shows it.
     */
    fun showLoading(stat: Boolean, msg: String? = "") {

        if (stat) {
            if (msg!!.isNotEmpty()) {
                binding.loadinglayout.tvLoadmSg.setText(msg)
            }
            binding.rcView.hide()
            binding.loadinglayout.root.show()
        } else {
            binding.loadinglayout.root.hide()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.e("aslkhdd", "onResume")
        initialize()
    }

    fun initialize() {
        Log.e("crashyyy", "initialize History Fragment")

        showLoading(false)
        getImageFromLocal()


    }

    fun getImageFromLocal() {

        showLoading(true)
        MainScope().launch {
            withContext(Dispatchers.IO) {
                // The DAO result is cast to ArrayList because showHistory takes that type.
                var images = AppClass.appDb.imageDataDao().getAllImageDataData() as ArrayList<ImageData>
                withContext(Dispatchers.Main) {

                    showHistory(images)
                }
            }
        }

    }

    fun showHistory(list: ArrayList<ImageData>) {
        // With no rows, rcView stays hidden from showLoading(true) and only the empty-state layout
        // appears.
        if (list.isEmpty()) {
            binding.noDataLayout.show()
            showLoading(false)
            return
        }
        binding.noDataLayout.hide()

        try {
            binding.rcView.layoutManager = LinearLayoutManager(context)
            binding.rcView.setNestedScrollingEnabled(false)


            // A new adapter is built on every reload; click types other than 0 are only logged
            // here.
            var historyAdapter = HistoryListAdapter(
                requireContext(),
                requireActivity(),
                list,
                binding.root,
                onClick = { imageData, position, clickType ->
                    Log.e("asdkjsahd", Gson().toJson(imageData))

                    if (clickType == 0) {
                        val intent = Intent(requireContext(), ViewImageActivity::class.java)
                        // The item travels as Gson JSON under the "data" key.
                        intent.putExtra("data", Gson().toJson(imageData))
                        startActivity(intent)
                    }
                }
            )
            binding.rcView.adapter = historyAdapter
            binding.rcView.addBottomMarginToLastItem(40)


            // If any step above throws, the exception is swallowed before this line, so the
            // loading overlay stays visible and the list stays hidden.
            binding.rcView.show()
            showLoading(false)
        } catch (e: Exception) {
        }
    }
}
