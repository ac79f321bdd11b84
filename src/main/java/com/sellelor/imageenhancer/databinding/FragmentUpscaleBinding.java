/*
 * Holds the views of the fragment_upscale layout as typed final fields: image displays, click
 * targets, action-button parts and an included loading layout. inflate builds the tree from the
 * layout resource and hands it to bind, which can also be called directly. bind makes twenty
 * required lookups in a fixed order. It wraps the included loading layout in its own
 * LoadingLayoutFullBinding as soon as it is found. Only when every lookup succeeds is the object
 * built; otherwise it throws, naming the first missing ID.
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

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.sellelor.imageenhancer.R;

public final class FragmentUpscaleBinding implements ViewBinding {
    /**
     * Exposed through getRoot; bind casts the passed view to RelativeLayout, so the layout's top
     * element must be one.
     */
    private final RelativeLayout rootView;

    public final CardView actionUpscale;

    public final LinearLayout bottomViewControl;

    public final Button btnFreeTier;

    public final ImageView clickDelete;

    public final ImageView clickExpand;

    public final RelativeLayout clickGetPremium;

    public final CardView clickParams;

    public final ImageView imgActionButtonBg;

    public final ImageView imgAdIcon;

    public final ImageView imgblur;

    public final RelativeLayout layoutImageBox;

    public final RelativeLayout layoutPlaceHolder;

    public final RelativeLayout layoutSelectedImage;

    /**
     * Unlike the other fields, this is a nested binding for an included layout, not a view, so
     * callers reach the included views through it.
     */
    public final LoadingLayoutFullBinding loadinglayout;

    public final ImageView mainImageView;

    /**
     * Typed as a plain ImageView, while photoViewZoom below is the PhotoView class; bind fills
     * each from its own ID.
     */
    public final ImageView photoView;

    public final PhotoView photoViewZoom;

    public final LinearLayout titleLayout;

    public final RelativeLayout topLayout;

    public final TextView tvActionButtonText;

    /**
     * Private, so every instance comes from bind, which has checked every argument for null first.
     */
    private FragmentUpscaleBinding(RelativeLayout rootView, CardView actionUpscale, LinearLayout bottomViewControl, Button btnFreeTier, ImageView clickDelete, ImageView clickExpand, RelativeLayout clickGetPremium, CardView clickParams, ImageView imgActionButtonBg, ImageView imgAdIcon, ImageView imgblur, RelativeLayout layoutImageBox, RelativeLayout layoutPlaceHolder, RelativeLayout layoutSelectedImage, LoadingLayoutFullBinding loadinglayout, ImageView mainImageView, ImageView photoView, PhotoView photoViewZoom, LinearLayout titleLayout, RelativeLayout topLayout, TextView tvActionButtonText) {
        this.rootView = rootView;
        this.actionUpscale = actionUpscale;
        this.bottomViewControl = bottomViewControl;
        this.btnFreeTier = btnFreeTier;
        this.clickDelete = clickDelete;
        this.clickExpand = clickExpand;
        this.clickGetPremium = clickGetPremium;
        this.clickParams = clickParams;
        this.imgActionButtonBg = imgActionButtonBg;
        this.imgAdIcon = imgAdIcon;
        this.imgblur = imgblur;
        this.layoutImageBox = layoutImageBox;
        this.layoutPlaceHolder = layoutPlaceHolder;
        this.layoutSelectedImage = layoutSelectedImage;
        this.loadinglayout = loadinglayout;
        this.mainImageView = mainImageView;
        this.photoView = photoView;
        this.photoViewZoom = photoViewZoom;
        this.titleLayout = titleLayout;
        this.topLayout = topLayout;
        this.tvActionButtonText = tvActionButtonText;
    }

    /**
     * Returns the RelativeLayout that bind was given, narrowing ViewBinding's View return type.
     */
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the top element's layout params are not resolved against any container and
     * nothing is attached.
     */
    public static FragmentUpscaleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentUpscaleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; parent only supplies layout params. Attaching is done
        // on the next line, and parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_upscale, parent, false);
        if (attachToParent)
            parent.addView(root);
        // Binding runs after the optional attach, so a failing lookup throws with the view already
        // added to parent.
        return bind(root);
    }

    public static FragmentUpscaleBinding bind(View rootView) {
        // id is reassigned before each lookup, so after a failure it names the view that was
        // missing: if actionUpscale and bottomViewControl are found but btnFreeTier is not, the
        // message names btnFreeTier.
        int id = R.id.actionUpscale;
        // Each lookup runs only after every earlier one succeeded, giving twenty nested checks,
        // one per required view.
        CardView actionUpscale = ViewBindings.findChildViewById(rootView, id);
        if (actionUpscale != null) {
            id = R.id.bottomViewControl;
            LinearLayout bottomViewControl = ViewBindings.findChildViewById(rootView, id);
            if (bottomViewControl != null) {
                id = R.id.btnFreeTier;
                Button btnFreeTier = ViewBindings.findChildViewById(rootView, id);
                if (btnFreeTier != null) {
                    id = R.id.clickDelete;
                    ImageView clickDelete = ViewBindings.findChildViewById(rootView, id);
                    if (clickDelete != null) {
                        id = R.id.clickExpand;
                        ImageView clickExpand = ViewBindings.findChildViewById(rootView, id);
                        if (clickExpand != null) {
                            id = R.id.clickGetPremium;
                            RelativeLayout clickGetPremium = ViewBindings.findChildViewById(rootView, id);
                            if (clickGetPremium != null) {
                                id = R.id.clickParams;
                                CardView clickParams = ViewBindings.findChildViewById(rootView, id);
                                if (clickParams != null) {
                                    id = R.id.imgActionButtonBg;
                                    ImageView imgActionButtonBg = ViewBindings.findChildViewById(rootView, id);
                                    if (imgActionButtonBg != null) {
                                        id = R.id.imgAdIcon;
                                        ImageView imgAdIcon = ViewBindings.findChildViewById(rootView, id);
                                        if (imgAdIcon != null) {
                                            id = R.id.imgblur;
                                            ImageView imgblur = ViewBindings.findChildViewById(rootView, id);
                                            if (imgblur != null) {
                                                id = R.id.layoutImageBox;
                                                RelativeLayout layoutImageBox = ViewBindings.findChildViewById(rootView, id);
                                                if (layoutImageBox != null) {
                                                    id = R.id.layoutPlaceHolder;
                                                    RelativeLayout layoutPlaceHolder = ViewBindings.findChildViewById(rootView, id);
                                                    if (layoutPlaceHolder != null) {
                                                        id = R.id.layoutSelectedImage;
                                                        RelativeLayout layoutSelectedImage = ViewBindings.findChildViewById(rootView, id);
                                                        if (layoutSelectedImage != null) {
                                                            id = R.id.loadinglayout;
                                                            // Looked up as a plain View because it is the top of
                                                            // an included layout; its own type is left to
                                                            // LoadingLayoutFullBinding.
                                                            View loadinglayout = ViewBindings.findChildViewById(rootView, id);
                                                            if (loadinglayout != null) {
                                                                // The include is bound as soon as it is found,
                                                                // before the remaining lookups. If a later view is
                                                                // missing, this nested binding is dropped along with
                                                                // everything else, and any exception from this bind
                                                                // propagates before mainImageView is checked.
                                                                LoadingLayoutFullBinding binding_loadinglayout = LoadingLayoutFullBinding.bind(loadinglayout);
                                                                id = R.id.mainImageView;
                                                                ImageView mainImageView = ViewBindings.findChildViewById(rootView, id);
                                                                if (mainImageView != null) {
                                                                    id = R.id.photoView;
                                                                    ImageView photoView = ViewBindings.findChildViewById(rootView, id);
                                                                    if (photoView != null) {
                                                                        id = R.id.photoViewZoom;
                                                                        PhotoView photoViewZoom = ViewBindings.findChildViewById(rootView, id);
                                                                        if (photoViewZoom != null) {
                                                                            id = R.id.titleLayout;
                                                                            LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
                                                                            if (titleLayout != null) {
                                                                                id = R.id.topLayout;
                                                                                RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                if (topLayout != null) {
                                                                                    id = R.id.tvActionButtonText;
                                                                                    TextView tvActionButtonText = ViewBindings.findChildViewById(rootView, id);
                                                                                    // Built only when the last lookup succeeds, with
                                                                                    // binding_loadinglayout passed in place of the raw
                                                                                    // included view.
                                                                                    if (tvActionButtonText != null)
                                                                                        return new FragmentUpscaleBinding((RelativeLayout)rootView, actionUpscale, bottomViewControl, btnFreeTier, clickDelete, clickExpand, clickGetPremium, clickParams, imgActionButtonBg, imgAdIcon, imgblur, layoutImageBox, layoutPlaceHolder, layoutSelectedImage, binding_loadinglayout, mainImageView, photoView, photoViewZoom, titleLayout, topLayout, tvActionButtonText);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; getResourceName gives the package:type/entry form
        // of that ID.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so a missing view surfaces as a failure at inflate or bind time
        // without a try block.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
