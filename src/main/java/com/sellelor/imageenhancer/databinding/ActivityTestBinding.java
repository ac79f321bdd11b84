/*
 * Binds the activity_test layout to a typed field holding its BeforeAfterView. inflate builds the
 * view tree from the layout and passes it to bind, while bind on its own works on a tree inflated
 * elsewhere. Either way the root is returned through getRoot.
 */
package com.sellelor.imageenhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellelor.imageenhancer.R;
import com.sellelor.imageenhancer.ui.customview.BeforeAfterView;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BeforeAfterView beforeAfterView;

  private ActivityTestBinding(@NonNull RelativeLayout rootView,
      @NonNull BeforeAfterView beforeAfterView) {
    this.rootView = rootView;
    this.beforeAfterView = beforeAfterView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before the lookup, so when the block is left by break, the code after it can name
    // the view that was not found. Here that is always the beforeAfterView entry, which the
    // exception message reports.
    missingId: {
      id = R.id.beforeAfterView;
      BeforeAfterView beforeAfterView = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; a root of any other type throws
      // ClassCastException here.
      return new ActivityTestBinding((RelativeLayout) rootView, beforeAfterView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
