/*
 * Binds the delete-confirmation popup, giving its cancel and delete buttons, an image and two
 * message texts as public final fields. Either inflate overload produces a detached root and
 * passes it to bind. bind searches the root for each child and constructs the holder only when all
 * five are found. The id of the first absent child, in lookup order, is turned into its resource
 * name and reported in a thrown NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellelor.imageenhancer.R;

public final class PopupDeleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final ImageView imgAlert;

  @NonNull
  public final TextView tvAlertMessage;

  @NonNull
  public final TextView tvAlertSubMessage;

  private PopupDeleteBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnDelete, @NonNull ImageView imgAlert, @NonNull TextView tvAlertMessage,
      @NonNull TextView tvAlertSubMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.imgAlert = imgAlert;
    this.tvAlertMessage = tvAlertMessage;
    this.tvAlertSubMessage = tvAlertSubMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false and calling addView separately means bind receives the
   * layout's own root rather than the parent.
   */
  @NonNull
  public static PopupDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDeleteBinding bind(@NonNull View rootView) {
    // Updated before every lookup; the labelled block lets one shared error path report it.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.imgAlert;
      ImageView imgAlert = ViewBindings.findChildViewById(rootView, id);
      if (imgAlert == null) {
        break missingId;
      }

      id = R.id.tvAlertMessage;
      TextView tvAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertMessage == null) {
        break missingId;
      }

      id = R.id.tvAlertSubMessage;
      TextView tvAlertSubMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertSubMessage == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; any other root type throws ClassCastException instead
      // of the missing-view exception.
      return new PopupDeleteBinding((RelativeLayout) rootView, btnCancel, btnDelete, imgAlert,
          tvAlertMessage, tvAlertSubMessage);
    }
    // getResourceName turns the int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
