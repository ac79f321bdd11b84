/*
 * Holds the views of the layout_poup_ads_removed layout, an action button, an offer card, an image
 * and three texts, as typed final fields. inflate builds the tree from the layout resource and
 * hands it to bind, which can also be used on an existing tree. bind checks six children in order
 * and reuses the root itself for roorLayout. It builds the object only when every lookup succeeds
 * and otherwise throws, naming the first missing ID.
 */
package com.sellelor.imageenhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellelor.imageenhancer.R;

public final class LayoutPoupAdsRemovedBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final Button buttonAction;

    public final CardView clickItemCardOffer;

    public final ImageView imgPremPop;

    /**
     * Not looked up: bind fills it with the root view itself, so this field and getRoot return the
     * same object.
     */
    public final RelativeLayout roorLayout;

    public final TextView textView16;

    public final TextView tvCancel;

    public final TextView tvMessage;

    private LayoutPoupAdsRemovedBinding(RelativeLayout rootView, Button buttonAction, CardView clickItemCardOffer, ImageView imgPremPop, RelativeLayout roorLayout, TextView textView16, TextView tvCancel, TextView tvMessage) {
        this.rootView = rootView;
        this.buttonAction = buttonAction;
        this.clickItemCardOffer = clickItemCardOffer;
        this.imgPremPop = imgPremPop;
        this.roorLayout = roorLayout;
        this.textView16 = textView16;
        this.tvCancel = tvCancel;
        this.tvMessage = tvMessage;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static LayoutPoupAdsRemovedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutPoupAdsRemovedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; parent only supplies layout params, and it must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_poup_ads_removed, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static LayoutPoupAdsRemovedBinding bind(View rootView) {
        // id is reassigned before each lookup, so a failure names the view that was missing: with
        // buttonAction found but clickItemCardOffer absent, the message names clickItemCardOffer.
        int id = R.id.buttonAction;
        Button buttonAction = ViewBindings.findChildViewById(rootView, id);
        if (buttonAction != null) {
            id = R.id.clickItemCardOffer;
            CardView clickItemCardOffer = ViewBindings.findChildViewById(rootView, id);
            if (clickItemCardOffer != null) {
                id = R.id.imgPremPop;
                ImageView imgPremPop = ViewBindings.findChildViewById(rootView, id);
                if (imgPremPop != null) {
                    // Taken straight from the root with no lookup and no null check, so it can
                    // never be the view named in the error; the cast fails with ClassCastException
                    // if the root is another type.
                    RelativeLayout roorLayout = (RelativeLayout)rootView;
                    id = R.id.textView16;
                    TextView textView16 = ViewBindings.findChildViewById(rootView, id);
                    if (textView16 != null) {
                        id = R.id.tvCancel;
                        TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
                        if (tvCancel != null) {
                            id = R.id.tvMessage;
                            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
                            // Only this last check guards the constructor; falling out of any if
                            // reaches the throw below.
                            if (tvMessage != null)
                                return new LayoutPoupAdsRemovedBinding((RelativeLayout)rootView, buttonAction, clickItemCardOffer, imgPremPop, roorLayout, textView16, tvCancel, tvMessage);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the package:type/entry
        // form of that ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
