/*
 * Holds typed references to the views of the home screen layout, so callers skip repeated id
 * lookups. You can inflate the layout and bind it, or bind a view that is already inflated; both
 * routes end in bind. bind resolves fourteen required children by id and hands them, with the
 * root, to the private constructor. The nested loading layout is wrapped in its own
 * LoadingLayoutBinding instead of being kept as a plain view. An id that resolves to nothing
 * aborts binding with a NullPointerException naming the resource, so a layout edit that drops or
 * renames one of these ids fails at bind time rather than at first use.
 */
package com.sellelor.imageenhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sellelor.imageenhancer.R;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Root of the inflated layout; kept private and exposed through getRoot, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final CardView bottomNavCard;

  @NonNull
  public final ImageView chatAvatar;

  @NonNull
  public final LinearLayout itemHistory;

  @NonNull
  public final LinearLayout itemHome;

  @NonNull
  public final ImageView itemImage1;

  @NonNull
  public final ImageView itemImage2;

  @NonNull
  public final ImageView itemImage3;

  @NonNull
  public final LinearLayout itemSettings;

  @NonNull
  public final TextView itemText1;

  @NonNull
  public final TextView itemText2;

  @NonNull
  public final TextView itemText3;

  /**
   * A binding for the included loading layout rather than a View, so its children are reached
   * through loadinglayout's own fields.
   */
  @NonNull
  public final LoadingLayoutBinding loadinglayout;

  @NonNull
  public final FrameLayout mainLayout;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found and is non-null.
   */
  private ActivityHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull CardView bottomNavCard,
      @NonNull ImageView chatAvatar, @NonNull LinearLayout itemHistory,
      @NonNull LinearLayout itemHome, @NonNull ImageView itemImage1, @NonNull ImageView itemImage2,
      @NonNull ImageView itemImage3, @NonNull LinearLayout itemSettings,
      @NonNull TextView itemText1, @NonNull TextView itemText2, @NonNull TextView itemText3,
      @NonNull LoadingLayoutBinding loadinglayout, @NonNull FrameLayout mainLayout) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.bottomNavCard = bottomNavCard;
    this.chatAvatar = chatAvatar;
    this.itemHistory = itemHistory;
    this.itemHome = itemHome;
    this.itemImage1 = itemImage1;
    this.itemImage2 = itemImage2;
    this.itemImage3 = itemImage3;
    this.itemSettings = itemSettings;
    this.itemText1 = itemText1;
    this.itemText2 = itemText2;
    this.itemText3 = itemText3;
    this.loadinglayout = loadinglayout;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from the XML are not applied by any
    // container; this suits setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here: the parent only supplies layout params, and attaching
    // is done explicitly below so that bind sees the same root either way.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // When attachToParent is true the caller must pass a non-null parent, since addView is called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the missing view's id, so
    // the single error path after the block can report it.
    missingId: {
      id = R.id.bottomNav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.bottomNavCard;
      CardView bottomNavCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavCard == null) {
        break missingId;
      }

      id = R.id.chat_avatar;
      ImageView chatAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chatAvatar == null) {
        break missingId;
      }

      id = R.id.itemHistory;
      LinearLayout itemHistory = ViewBindings.findChildViewById(rootView, id);
      if (itemHistory == null) {
        break missingId;
      }

      id = R.id.itemHome;
      LinearLayout itemHome = ViewBindings.findChildViewById(rootView, id);
      if (itemHome == null) {
        break missingId;
      }

      id = R.id.itemImage1;
      ImageView itemImage1 = ViewBindings.findChildViewById(rootView, id);
      if (itemImage1 == null) {
        break missingId;
      }

      id = R.id.itemImage2;
      ImageView itemImage2 = ViewBindings.findChildViewById(rootView, id);
      if (itemImage2 == null) {
        break missingId;
      }

      id = R.id.itemImage3;
      ImageView itemImage3 = ViewBindings.findChildViewById(rootView, id);
      if (itemImage3 == null) {
        break missingId;
      }

      id = R.id.itemSettings;
      LinearLayout itemSettings = ViewBindings.findChildViewById(rootView, id);
      if (itemSettings == null) {
        break missingId;
      }

      id = R.id.itemText1;
      TextView itemText1 = ViewBindings.findChildViewById(rootView, id);
      if (itemText1 == null) {
        break missingId;
      }

      id = R.id.itemText2;
      TextView itemText2 = ViewBindings.findChildViewById(rootView, id);
      if (itemText2 == null) {
        break missingId;
      }

      id = R.id.itemText3;
      TextView itemText3 = ViewBindings.findChildViewById(rootView, id);
      if (itemText3 == null) {
        break missingId;
      }

      id = R.id.loadinglayout;
      View loadinglayout = ViewBindings.findChildViewById(rootView, id);
      if (loadinglayout == null) {
        break missingId;
      }
      // The included view is wrapped only after its lookup succeeded, so LoadingLayoutBinding.bind
      // never receives null.
      LoadingLayoutBinding binding_loadinglayout = LoadingLayoutBinding.bind(loadinglayout);

      id = R.id.mainLayout;
      FrameLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The cast assumes the bound view is the layout's RelativeLayout root; passing a view of
      // another type throws ClassCastException.
      return new ActivityHomeBinding((RelativeLayout) rootView, bottomNav, bottomNavCard,
          chatAvatar, itemHistory, itemHome, itemImage1, itemImage2, itemImage3, itemSettings,
          itemText1, itemText2, itemText3, binding_loadinglayout, mainLayout);
    }
    // getResourceName yields the package:type/entry form, so a missing bottomNav is reported as an
    // id/bottomNav entry, pointing straight at the id the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
