/*
 * Binds the premium splash popup, which has a clickable offer card, a banner image, an inner card
 * and two text views. inflate produces a detached view tree, and bind looks up each child by id,
 * throwing with the missing resource name if any is absent. The outer root is held in the private
 * field root, while the public field rootView is a CardView child with id rootView. getRoot
 * returns the outer RelativeLayout, not that card.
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

public final class PopupPremiumSplash01Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final CardView btnClickGetOffer;

  @NonNull
  public final ImageView imgBanner;

  /**
   * A CardView child found by R.id.rootView, not the object getRoot returns.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView textButton;

  @NonNull
  public final TextView tvPremiumText;

  private PopupPremiumSplash01Binding(@NonNull RelativeLayout root,
      @NonNull CardView btnClickGetOffer, @NonNull ImageView imgBanner, @NonNull CardView rootView,
      @NonNull TextView textButton, @NonNull TextView tvPremiumText) {
    this.root = root;
    this.btnClickGetOffer = btnClickGetOffer;
    this.imgBanner = imgBanner;
    this.rootView = rootView;
    this.textButton = textButton;
    this.tvPremiumText = tvPremiumText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupPremiumSplash01Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPremiumSplash01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_premium_splash_01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The parameter rootView is the layout root; the child card of the same name is held in
   * rootView_ because a local cannot reuse the parameter name.
   */
  @NonNull
  public static PopupPremiumSplash01Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClickGetOffer;
      CardView btnClickGetOffer = ViewBindings.findChildViewById(rootView, id);
      if (btnClickGetOffer == null) {
        break missingId;
      }

      id = R.id.imgBanner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.rootView;
      CardView rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.textButton;
      TextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.tvPremiumText;
      TextView tvPremiumText = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all five children are found; any other root
      // type throws ClassCastException.
      return new PopupPremiumSplash01Binding((RelativeLayout) rootView, btnClickGetOffer, imgBanner,
          rootView_, textButton, tvPremiumText);
    }
    // id names the first child missing in lookup order, for example imgBanner when
    // btnClickGetOffer was found but imgBanner was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
