/*
 * Wraps the remove-ads popup layout. inflate turns the layout resource into a view tree and hands
 * it to bind, which looks up each required child by id and stores them in final fields for direct
 * access. The root is also exposed as roorLayout, so both refer to one RelativeLayout. A missing
 * child makes bind throw instead of returning a partly filled object, so every public view field
 * is non-null once an instance exists.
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

public final class LayoutPoupRemoveAdsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonAction;

  @NonNull
  public final CardView clickItemCardOffer;

  @NonNull
  public final ImageView imgPremPop;

  /**
   * Same object as the root; bind takes it from the cast root rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout roorLayout;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvMessage;

  private LayoutPoupRemoveAdsBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonAction,
      @NonNull CardView clickItemCardOffer, @NonNull ImageView imgPremPop,
      @NonNull RelativeLayout roorLayout, @NonNull TextView textView16, @NonNull TextView tvCancel,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.clickItemCardOffer = clickItemCardOffer;
    this.imgPremPop = imgPremPop;
    this.roorLayout = roorLayout;
    this.textView16 = textView16;
    this.tvCancel = tvCancel;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPoupRemoveAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout params, then adds the view
   * itself when asked; attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static LayoutPoupRemoveAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_poup_remove_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPoupRemoveAdsBinding bind(@NonNull View rootView) {
    // Holds the id last looked up, so the error path after the labelled block can name whichever
    // view was missing. Lookups run in field order, so if imgPremPop and tvCancel were both absent
    // the message names imgPremPop.
    int id;
    missingId: {
      id = R.id.buttonAction;
      Button buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.clickItemCardOffer;
      CardView clickItemCardOffer = ViewBindings.findChildViewById(rootView, id);
      if (clickItemCardOffer == null) {
        break missingId;
      }

      id = R.id.imgPremPop;
      ImageView imgPremPop = ViewBindings.findChildViewById(rootView, id);
      if (imgPremPop == null) {
        break missingId;
      }

      // The root is cast rather than searched; a root that is not a RelativeLayout throws
      // ClassCastException here, after the first three lookups have passed.
      RelativeLayout roorLayout = (RelativeLayout) rootView;

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new LayoutPoupRemoveAdsBinding((RelativeLayout) rootView, buttonAction,
          clickItemCardOffer, imgPremPop, roorLayout, textView16, tvCancel, tvMessage);
    }
    // Reached only by a break; the numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
