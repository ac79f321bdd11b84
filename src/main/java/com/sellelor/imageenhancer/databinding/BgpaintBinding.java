/*
 * Wraps the bgpaint layout, a RelativeLayout root with a single ImageView, bgImg, behind typed
 * fields. inflate creates the view tree and delegates to bind. bind looks up bgImg and either
 * builds the binding or throws an exception that names the missing id.
 */
package com.sellelor.imageenhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellelor.imageenhancer.R;

public final class BgpaintBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView bgImg;

    private BgpaintBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgImg) {
        this.rootView = rootView;
        this.bgImg = bgImg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BgpaintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BgpaintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is inflated detached so the returned view is the layout root. Attaching happens
        // separately below, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.bgpaint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BgpaintBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        missingId: {
            id = R.id.bgImg;
            ImageView bgImg = ViewBindings.findChildViewById(rootView, id);
            if (bgImg == null) {
                break missingId;
            }

            return new BgpaintBinding((RelativeLayout) rootView, bgImg);
        }
        // Reachable only when bgImg was not found, so id here is always R.id.bgImg.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
