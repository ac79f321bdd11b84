/*
 * Binds the filter-item layout adapter_layout_filter to typed fields: a RelativeLayout root
 * holding a LinearLayout, an icon and a title. The inflate overloads inflate the layout detached,
 * optionally add it to a parent, and hand the root to bind. bind resolves clickCartoon, imgIcon
 * and tvTitle in that order and throws an exception naming the id of the first one that comes back
 * null. It builds the binding only when all three are found.
 */
package com.sellelor.imageenhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellelor.imageenhancer.R;

public final class AdapterLayoutFilterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout clickCartoon;

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final TextView tvTitle;

    /**
     * The fields are final and set only here, so a binding keeps pointing at the same views as the
     * root it was built from.
     */
    private AdapterLayoutFilterBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout clickCartoon, @NonNull ImageView imgIcon,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clickCartoon = clickCartoon;
        this.imgIcon = imgIcon;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterLayoutFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterLayoutFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.adapter_layout_filter, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterLayoutFilterBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        missingId: {
            id = R.id.clickCartoon;
            LinearLayout clickCartoon = ViewBindings.findChildViewById(rootView, id);
            if (clickCartoon == null) {
                break missingId;
            }

            id = R.id.imgIcon;
            ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all three checks pass. The cast assumes the layout's top element
            // is a RelativeLayout.
            return new AdapterLayoutFilterBinding((RelativeLayout) rootView, clickCartoon, imgIcon,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
