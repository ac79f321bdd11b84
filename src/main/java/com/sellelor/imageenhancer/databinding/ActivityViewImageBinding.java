/*
 * Binds every view the activity_view_image layout needs to final public fields, including a nested
 * LoadingLayoutBinding for an included loading layout. inflate creates the tree and hands it to
 * bind. bind looks up each view by ID in a fixed order, and either returns a binding with every
 * field set or throws naming the first ID it could not find. A caller therefore never receives a
 * binding with a null field. The private constructor only stores the views that bind found.
 */
package com.sellelor.imageenhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellelor.imageenhancer.R;
import com.sellelor.imageenhancer.ui.customview.BeforeAfterView;

public final class ActivityViewImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BeforeAfterView beforeAfterView;

  @NonNull
  public final ImageView beforeAfterViewSingle;

  @NonNull
  public final RelativeLayout beforeAfterViewSingleLayout;

  @NonNull
  public final ProgressBar btnProgress;

  @NonNull
  public final LinearLayout btnViewContent;

  @NonNull
  public final RelativeLayout buttonDownload;

  @NonNull
  public final ImageView clickDelete;

  @NonNull
  public final ImageView clickExpand;

  @NonNull
  public final ImageView clickGoBack;

  @NonNull
  public final ImageView imageViewAfter;

  @NonNull
  public final ImageView imageViewBefore;

  /**
   * Unlike the other fields, this holds a binding rather than a view. The included layout's root
   * is found by ID and wrapped, and its own views are reached through it.
   */
  @NonNull
  public final LoadingLayoutBinding loadinglayout;

  @NonNull
  public final CardView mainViewCard;

  @NonNull
  public final TextView tvAfter;

  @NonNull
  public final TextView tvBefore;

  private ActivityViewImageBinding(@NonNull RelativeLayout rootView,
      @NonNull BeforeAfterView beforeAfterView, @NonNull ImageView beforeAfterViewSingle,
      @NonNull RelativeLayout beforeAfterViewSingleLayout, @NonNull ProgressBar btnProgress,
      @NonNull LinearLayout btnViewContent, @NonNull RelativeLayout buttonDownload,
      @NonNull ImageView clickDelete, @NonNull ImageView clickExpand, @NonNull ImageView clickGoBack,
      @NonNull ImageView imageViewAfter, @NonNull ImageView imageViewBefore,
      @NonNull LoadingLayoutBinding loadinglayout, @NonNull CardView mainViewCard,
      @NonNull TextView tvAfter, @NonNull TextView tvBefore) {
    this.rootView = rootView;
    this.beforeAfterView = beforeAfterView;
    this.beforeAfterViewSingle = beforeAfterViewSingle;
    this.beforeAfterViewSingleLayout = beforeAfterViewSingleLayout;
    this.btnProgress = btnProgress;
    this.btnViewContent = btnViewContent;
    this.buttonDownload = buttonDownload;
    this.clickDelete = clickDelete;
    this.clickExpand = clickExpand;
    this.clickGoBack = clickGoBack;
    this.imageViewAfter = imageViewAfter;
    this.imageViewBefore = imageViewBefore;
    this.loadinglayout = loadinglayout;
    this.mainViewCard = mainViewCard;
    this.tvAfter = tvAfter;
    this.tvBefore = tvBefore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params for the root, but the inflater never attaches
    // it. Attaching happens only through the explicit addView, and the same tree is then passed to
    // bind. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_view_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its resource ID in id, then breaks out of this block if the view is
    // missing, so the code after the block reports exactly the first missing view. For example, if
    // btnProgress is absent, the checks for beforeAfterView through beforeAfterViewSingleLayout
    // pass and the message names btnProgress.
    missingId: {
      id = R.id.beforeAfterView;
      BeforeAfterView beforeAfterView = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterView == null) {
        break missingId;
      }

      id = R.id.beforeAfterViewSingle;
      ImageView beforeAfterViewSingle = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterViewSingle == null) {
        break missingId;
      }

      id = R.id.beforeAfterViewSingleLayout;
      RelativeLayout beforeAfterViewSingleLayout = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterViewSingleLayout == null) {
        break missingId;
      }

      id = R.id.btnProgress;
      ProgressBar btnProgress = ViewBindings.findChildViewById(rootView, id);
      if (btnProgress == null) {
        break missingId;
      }

      id = R.id.btnViewContent;
      LinearLayout btnViewContent = ViewBindings.findChildViewById(rootView, id);
      if (btnViewContent == null) {
        break missingId;
      }

      id = R.id.buttonDownload;
      RelativeLayout buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.clickDelete;
      ImageView clickDelete = ViewBindings.findChildViewById(rootView, id);
      if (clickDelete == null) {
        break missingId;
      }

      id = R.id.clickExpand;
      ImageView clickExpand = ViewBindings.findChildViewById(rootView, id);
      if (clickExpand == null) {
        break missingId;
      }

      id = R.id.clickGoBack;
      ImageView clickGoBack = ViewBindings.findChildViewById(rootView, id);
      if (clickGoBack == null) {
        break missingId;
      }

      id = R.id.imageViewAfter;
      ImageView imageViewAfter = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAfter == null) {
        break missingId;
      }

      id = R.id.imageViewBefore;
      ImageView imageViewBefore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBefore == null) {
        break missingId;
      }

      id = R.id.loadinglayout;
      // Looked up as a plain View because the match is the root of the included layout; its
      // children are bound next through the nested binding.
      View loadinglayout = ViewBindings.findChildViewById(rootView, id);
      if (loadinglayout == null) {
        break missingId;
      }
      // The nested binding is built before mainViewCard, tvAfter and tvBefore are checked. It is
      // therefore created even when one of those later lookups fails and the whole bind throws.
      LoadingLayoutBinding binding_loadinglayout = LoadingLayoutBinding.bind(loadinglayout);

      id = R.id.mainViewCard;
      CardView mainViewCard = ViewBindings.findChildViewById(rootView, id);
      if (mainViewCard == null) {
        break missingId;
      }

      id = R.id.tvAfter;
      TextView tvAfter = ViewBindings.findChildViewById(rootView, id);
      if (tvAfter == null) {
        break missingId;
      }

      id = R.id.tvBefore;
      TextView tvBefore = ViewBindings.findChildViewById(rootView, id);
      if (tvBefore == null) {
        break missingId;
      }

      // All sixteen values reach the constructor only after every lookup has returned non-null.
      // The root cast means a root that is not a RelativeLayout throws ClassCastException here.
      return new ActivityViewImageBinding((RelativeLayout) rootView, beforeAfterView,
          beforeAfterViewSingle, beforeAfterViewSingleLayout, btnProgress, btnViewContent,
          buttonDownload, clickDelete, clickExpand, clickGoBack, imageViewAfter, imageViewBefore,
          binding_loadinglayout, mainViewCard, tvAfter, tvBefore);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // layout ID instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
