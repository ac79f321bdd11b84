/*
 * Binds the activity_params layout: a save button, back and premium images, a scale row, a seek
 * bar, a switch and an HD label. inflate builds the view tree and passes it to bind. bind looks up
 * the seven required children in declaration order and builds the binding only if all of them are
 * present. The first missing id ends the search and is reported by name in a NullPointerException.
 * The root must be the layout's RelativeLayout, because bind casts it.
 */
package com.sellelor.imageenhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellelor.imageenhancer.R;

public final class ActivityParamsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSaveSettings;

  @NonNull
  public final ImageView clickGoBack;

  @NonNull
  public final ImageView imgPremium;

  @NonNull
  public final LinearLayout layoutScale;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SwitchCompat switchToggle;

  @NonNull
  public final TextView tvLabelHD;

  private ActivityParamsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSaveSettings,
      @NonNull ImageView clickGoBack, @NonNull ImageView imgPremium,
      @NonNull LinearLayout layoutScale, @NonNull SeekBar seekBar,
      @NonNull SwitchCompat switchToggle, @NonNull TextView tvLabelHD) {
    this.rootView = rootView;
    this.btnSaveSettings = btnSaveSettings;
    this.clickGoBack = clickGoBack;
    this.imgPremium = imgPremium;
    this.layoutScale = layoutScale;
    this.seekBar = seekBar;
    this.switchToggle = switchToggle;
    this.tvLabelHD = tvLabelHD;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParamsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, as used for an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps root as the inflated layout itself; the optional
    // attach happens afterwards and needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_params, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParamsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves the id of the view that was not found for
    // the error after the block.
    missingId: {
      id = R.id.btnSaveSettings;
      Button btnSaveSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveSettings == null) {
        break missingId;
      }

      id = R.id.clickGoBack;
      ImageView clickGoBack = ViewBindings.findChildViewById(rootView, id);
      if (clickGoBack == null) {
        break missingId;
      }

      id = R.id.imgPremium;
      ImageView imgPremium = ViewBindings.findChildViewById(rootView, id);
      if (imgPremium == null) {
        break missingId;
      }

      id = R.id.layoutScale;
      LinearLayout layoutScale = ViewBindings.findChildViewById(rootView, id);
      if (layoutScale == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.switchToggle;
      SwitchCompat switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      id = R.id.tvLabelHD;
      TextView tvLabelHD = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelHD == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new ActivityParamsBinding((RelativeLayout) rootView, btnSaveSettings, clickGoBack,
          imgPremium, layoutScale, seekBar, switchToggle, tvLabelHD);
    }
    // Turns the numeric id into its package:id/name form, so the message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
