/*
 * Gives typed access to a premium popup's get-now button, card, close area, avatar image and text.
 * inflate builds the view from the layout resource, and bind resolves the five children by id in a
 * labelled block, stopping at the first one that is absent. The root itself is not looked up but
 * cast to RelativeLayout when the holder is built, and getRoot returns it.
 */
package com.sellelor.imageenhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellelor.imageenhancer.R;

public final class PopupPremium01Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGetNow;

  @NonNull
  public final CardView cardView;

  /**
   * A RelativeLayout child looked up by its own id, so unlike the root it must be present in the
   * layout.
   */
  @NonNull
  public final RelativeLayout clickClose;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final TextView tv1;

  private PopupPremium01Binding(@NonNull RelativeLayout rootView, @NonNull Button btnGetNow,
      @NonNull CardView cardView, @NonNull RelativeLayout clickClose,
      @NonNull ImageView imageAvatar, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.btnGetNow = btnGetNow;
    this.cardView = cardView;
    this.clickClose = clickClose;
    this.imageAvatar = imageAvatar;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPremium01Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation does not attach, so the returned root is the layout's own. attachToParent true then
   * adds it to parent, which must not be null.
   */
  @NonNull
  public static PopupPremium01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_premium_01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPremium01Binding bind(@NonNull View rootView) {
    // Set just before each lookup so a break leaves it naming the failed view, for example
    // cardView when btnGetNow was found but cardView was not.
    int id;
    missingId: {
      id = R.id.btnGetNow;
      Button btnGetNow = ViewBindings.findChildViewById(rootView, id);
      if (btnGetNow == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.clickClose;
      RelativeLayout clickClose = ViewBindings.findChildViewById(rootView, id);
      if (clickClose == null) {
        break missingId;
      }

      id = R.id.imageAvatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      return new PopupPremium01Binding((RelativeLayout) rootView, btnGetNow, cardView, clickClose,
          imageAvatar, tv1);
    }
    // Only reachable through a break; the message carries the resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
