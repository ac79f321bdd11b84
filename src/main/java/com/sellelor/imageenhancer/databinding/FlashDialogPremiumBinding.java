/*
 * Binds the flash_dialog_premium layout to final fields. The layout is a RelativeLayout root
 * holding two CardViews, a price block, several text views and a gold icon and view. inflate
 * inflates the layout detached, optionally attaches it to a non-null parent, and passes the root
 * to bind. bind checks twelve children by id in order and throws at the first missing one. The
 * root itself is also stored a second time as maincardview, so two fields refer to one view.
 */
package com.sellelor.imageenhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellelor.imageenhancer.R;

public final class FlashDialogPremiumBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView goldIcon;

    /**
     * Declared as a plain View, so bind accepts any view type for gold_view without a failing
     * cast.
     */
    @NonNull
    public final View goldView;

    /**
     * The same object as rootView, which getRoot returns. bind assigns the root here rather than
     * searching for it.
     */
    @NonNull
    public final RelativeLayout maincardview;

    @NonNull
    public final CardView premiumcardImage;

    @NonNull
    public final CardView premiumcardview;

    @NonNull
    public final RelativeLayout relprice;

    @NonNull
    public final TextView textFlash;

    @NonNull
    public final TextView textFlash2;

    @NonNull
    public final TextView textPrice;

    @NonNull
    public final TextView textPriceOFF;

    @NonNull
    public final TextView textPriceOFFpercentage;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView topchiptext;

    /**
     * Takes rootView and maincardview as separate arguments, and bind passes the same root for
     * both.
     */
    private FlashDialogPremiumBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView goldIcon, @NonNull View goldView,
            @NonNull RelativeLayout maincardview, @NonNull CardView premiumcardImage,
            @NonNull CardView premiumcardview, @NonNull RelativeLayout relprice,
            @NonNull TextView textFlash, @NonNull TextView textFlash2, @NonNull TextView textPrice,
            @NonNull TextView textPriceOFF, @NonNull TextView textPriceOFFpercentage,
            @NonNull TextView textView, @NonNull TextView topchiptext) {
        this.rootView = rootView;
        this.goldIcon = goldIcon;
        this.goldView = goldView;
        this.maincardview = maincardview;
        this.premiumcardImage = premiumcardImage;
        this.premiumcardview = premiumcardview;
        this.relprice = relprice;
        this.textFlash = textFlash;
        this.textFlash2 = textFlash2;
        this.textPrice = textPrice;
        this.textPriceOFF = textPriceOFF;
        this.textPriceOFFpercentage = textPriceOFFpercentage;
        this.textView = textView;
        this.topchiptext = topchiptext;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlashDialogPremiumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlashDialogPremiumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind receives the layout root and not the parent.
        View root = inflater.inflate(R.layout.flash_dialog_premium, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FlashDialogPremiumBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        missingId: {
            id = R.id.gold_icon;
            ImageView goldIcon = ViewBindings.findChildViewById(rootView, id);
            if (goldIcon == null) {
                break missingId;
            }

            id = R.id.gold_view;
            View goldView = ViewBindings.findChildViewById(rootView, id);
            if (goldView == null) {
                break missingId;
            }

            // maincardview is taken from the root by a cast instead of by a lookup, because
            // findChildViewById looks only among the root's descendants and would not return the
            // root itself. id is not updated here, so this step never breaks out.
            RelativeLayout maincardview = (RelativeLayout) rootView;

            id = R.id.premiumcardImage;
            CardView premiumcardImage = ViewBindings.findChildViewById(rootView, id);
            if (premiumcardImage == null) {
                break missingId;
            }

            id = R.id.premiumcardview;
            CardView premiumcardview = ViewBindings.findChildViewById(rootView, id);
            if (premiumcardview == null) {
                break missingId;
            }

            id = R.id.relprice;
            RelativeLayout relprice = ViewBindings.findChildViewById(rootView, id);
            if (relprice == null) {
                break missingId;
            }

            id = R.id.textFlash;
            TextView textFlash = ViewBindings.findChildViewById(rootView, id);
            if (textFlash == null) {
                break missingId;
            }

            id = R.id.textFlash2;
            TextView textFlash2 = ViewBindings.findChildViewById(rootView, id);
            if (textFlash2 == null) {
                break missingId;
            }

            id = R.id.textPrice;
            TextView textPrice = ViewBindings.findChildViewById(rootView, id);
            if (textPrice == null) {
                break missingId;
            }

            id = R.id.textPriceOFF;
            TextView textPriceOFF = ViewBindings.findChildViewById(rootView, id);
            if (textPriceOFF == null) {
                break missingId;
            }

            id = R.id.textPriceOFFpercentage;
            TextView textPriceOFFpercentage = ViewBindings.findChildViewById(rootView, id);
            if (textPriceOFFpercentage == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.topchiptext;
            TextView topchiptext = ViewBindings.findChildViewById(rootView, id);
            if (topchiptext == null) {
                break missingId;
            }

            // maincardview is passed twice, first as rootView and again as its own field.
            return new FlashDialogPremiumBinding(maincardview, goldIcon, goldView, maincardview,
                    premiumcardImage, premiumcardview, relprice, textFlash, textFlash2, textPrice,
                    textPriceOFF, textPriceOFFpercentage, textView, topchiptext);
        }
        // If only textPrice were missing, the seven earlier lookups would succeed, id would hold
        // R.id.textPrice, and the message would end in :id/textPrice.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
