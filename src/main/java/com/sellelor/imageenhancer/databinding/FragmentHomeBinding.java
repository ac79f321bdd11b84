/*
 * Binds the home screen layout fragment_home to final fields. These cover a header title, an image
 * box, two image views, select and selected-image containers, an action row, clear and upscale
 * buttons, and an included loading layout. Either inflate overload inflates fragment_home
 * detached, optionally adds it to a non-null parent, and calls bind. bind resolves ten children in
 * a fixed order and takes the loading layout last, wrapping it in a LoadingLayoutBinding. The
 * first missing id aborts the whole bind with an exception that names it.
 */
package com.sellelor.imageenhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellelor.imageenhancer.R;

public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnClear;

    @NonNull
    public final Button btnUpscale;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final RelativeLayout imageBox;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imageViewAfter;

    @NonNull
    public final LinearLayout layoutActions;

    @NonNull
    public final RelativeLayout layoutSelectImage;

    @NonNull
    public final RelativeLayout layoutSelectedImage;

    /**
     * Holds the included loading layout as a nested binding. It is built last in bind, so it
     * exists only if every earlier lookup succeeded.
     */
    @NonNull
    public final LoadingLayoutBinding loadinglayout;

    /**
     * Private, and bind is its only caller, passing views already checked non-null.
     */
    private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClear,
            @NonNull Button btnUpscale, @NonNull TextView headerTitle,
            @NonNull RelativeLayout imageBox, @NonNull ImageView imageView,
            @NonNull ImageView imageViewAfter, @NonNull LinearLayout layoutActions,
            @NonNull RelativeLayout layoutSelectImage, @NonNull RelativeLayout layoutSelectedImage,
            @NonNull LoadingLayoutBinding loadinglayout) {
        this.rootView = rootView;
        this.btnClear = btnClear;
        this.btnUpscale = btnUpscale;
        this.headerTitle = headerTitle;
        this.imageBox = imageBox;
        this.imageView = imageView;
        this.imageViewAfter = imageViewAfter;
        this.layoutActions = layoutActions;
        this.layoutSelectImage = layoutSelectImage;
        this.layoutSelectedImage = layoutSelectedImage;
        this.loadinglayout = loadinglayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToRoot false so that the returned view is the fragment_home
        // root and not the parent.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        missingId: {
            id = R.id.btnClear;
            Button btnClear = ViewBindings.findChildViewById(rootView, id);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.btnUpscale;
            Button btnUpscale = ViewBindings.findChildViewById(rootView, id);
            if (btnUpscale == null) {
                break missingId;
            }

            // The resource id here is header_title, while the field is named headerTitle, so
            // renaming one does not rename the other.
            id = R.id.header_title;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.imageBox;
            RelativeLayout imageBox = ViewBindings.findChildViewById(rootView, id);
            if (imageBox == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imageViewAfter;
            ImageView imageViewAfter = ViewBindings.findChildViewById(rootView, id);
            if (imageViewAfter == null) {
                break missingId;
            }

            id = R.id.layoutActions;
            LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
            if (layoutActions == null) {
                break missingId;
            }

            id = R.id.layoutSelectImage;
            RelativeLayout layoutSelectImage = ViewBindings.findChildViewById(rootView, id);
            if (layoutSelectImage == null) {
                break missingId;
            }

            id = R.id.layoutSelectedImage;
            RelativeLayout layoutSelectedImage = ViewBindings.findChildViewById(rootView, id);
            if (layoutSelectedImage == null) {
                break missingId;
            }

            id = R.id.loadinglayout;
            // Looked up as a plain View and null-checked before the nested bind, so a missing
            // include is reported through this method's own message.
            View loadinglayout = ViewBindings.findChildViewById(rootView, id);
            if (loadinglayout == null) {
                break missingId;
            }
            // Built only after the include is found. The constructor stores this nested binding,
            // not the View.
            LoadingLayoutBinding binding_loadinglayout = LoadingLayoutBinding.bind(loadinglayout);

            // The cast assumes fragment_home's top element is a RelativeLayout. Any other type
            // throws a ClassCastException instead of the missing-view error.
            return new FragmentHomeBinding((RelativeLayout) rootView, btnClear, btnUpscale,
                    headerTitle, imageBox, imageView, imageViewAfter, layoutActions,
                    layoutSelectImage, layoutSelectedImage, binding_loadinglayout);
        }
        // Example: if only layoutActions were missing, the six lookups before it would succeed, id
        // would be R.id.layoutActions, and the message would name id/layoutActions.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
