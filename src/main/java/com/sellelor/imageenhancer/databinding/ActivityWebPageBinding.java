/*
 * Binds the activity_web_page layout, exposing its root RelativeLayout as main and its WebView as
 * webview. Both inflate overloads build the tree and then call bind, which also works on a tree
 * inflated elsewhere. bind either returns a binding with both fields set or throws naming the
 * missing ID.
 */
package com.sellelor.imageenhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellelor.imageenhancer.R;

public final class ActivityWebPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final WebView webview;

  private ActivityWebPageBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout main,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.main = main;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // main comes from the root by a cast, not an ID lookup, so it cannot be missing. A root of
      // another type throws ClassCastException before the WebView is searched for.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityWebPageBinding((RelativeLayout) rootView, main, webview);
    }
    // Reached only by break, so id holds the webview ID, the single lookup that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
