/*
 * Binds the full-screen loading layout, whose root holds a Lottie animation view and a message
 * text view. inflate builds the view tree, and bind checks that both children are present before
 * constructing the holder. loadingRoot is the root itself, the same object getRoot returns. If
 * either child is absent, bind throws with the resource name of the first missing id rather than
 * returning.
 */
package com.sellelor.imageenhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sellelor.imageenhancer.R;

public final class LoadingLayoutFullBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RelativeLayout loadingRoot;

  @NonNull
  public final TextView tvLoadmSg;

  private LoadingLayoutFullBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull RelativeLayout loadingRoot,
      @NonNull TextView tvLoadmSg) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.loadingRoot = loadingRoot;
    this.tvLoadmSg = tvLoadmSg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingLayoutFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so the parent only supplies layout params; the view is then added by
   * hand when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static LoadingLayoutFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_layout_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingLayoutFullBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // Cast, not looked up, so a root of another type throws ClassCastException after
      // animation_view was found.
      RelativeLayout loadingRoot = (RelativeLayout) rootView;

      id = R.id.tvLoadmSg;
      TextView tvLoadmSg = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadmSg == null) {
        break missingId;
      }

      return new LoadingLayoutFullBinding((RelativeLayout) rootView, animationView, loadingRoot,
          tvLoadmSg);
    }
    // id still holds the failed lookup, for example tvLoadmSg if the animation view was found but
    // the text view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
