/*
 * Holds typed references to the card layout adapter_item_imagedata and its four child views: a
 * download button container, two image views and a progress bar. A caller gets an instance from
 * either inflate overload, which inflates the layout and passes its root to bind, or calls bind
 * directly on a view it already has. bind looks up each child by id in a fixed order and stops at
 * the first missing one, throwing with that id's resource name. When all four are found, it casts
 * the root to CardView and stores everything in final fields.
 */
package com.sellelor.imageenhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellelor.imageenhancer.R;

public final class AdapterItemImagedataBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final RelativeLayout buttonDownload;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView imgDownloadImage;

    @NonNull
    public final ProgressBar progressLoading;

    private AdapterItemImagedataBinding(@NonNull CardView rootView,
            @NonNull RelativeLayout buttonDownload, @NonNull ImageView image,
            @NonNull ImageView imgDownloadImage, @NonNull ProgressBar progressLoading) {
        this.rootView = rootView;
        this.buttonDownload = buttonDownload;
        this.image = image;
        this.imgDownloadImage = imgDownloadImage;
        this.progressLoading = progressLoading;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterItemImagedataBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the new views get no layout params from a container and
        // stay unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterItemImagedataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false. With true, LayoutInflater would return parent
        // instead of the layout root, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.adapter_item_imagedata, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterItemImagedataBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        missingId: {
            id = R.id.buttonDownload;
            RelativeLayout buttonDownload = ViewBindings.findChildViewById(rootView, id);
            if (buttonDownload == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.imgDownloadImage;
            ImageView imgDownloadImage = ViewBindings.findChildViewById(rootView, id);
            if (imgDownloadImage == null) {
                break missingId;
            }

            id = R.id.progressLoading;
            ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressLoading == null) {
                break missingId;
            }

            // The root is cast, not looked up. A root that is not a CardView ends in a
            // ClassCastException here, not in the missing-view error.
            return new AdapterItemImagedataBinding((CardView) rootView, buttonDownload, image,
                    imgDownloadImage, progressLoading);
        }
        // getResourceName gives the package:type/entry form, so a missing image view is reported
        // as "Missing required view with ID: com.sellelor.imageenhancer:id/image".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
