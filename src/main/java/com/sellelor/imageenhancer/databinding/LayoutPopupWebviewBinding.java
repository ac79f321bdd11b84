/*
 * Holds the layout_popup_webview layout, whose only required child is a WebView, as a typed
 * object. inflate builds the tree from the resource and delegates to bind, which checks the one
 * lookup and throws if it fails.
 */
package com.sellelor.imageenhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellelor.imageenhancer.R;

public final class LayoutPopupWebviewBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final WebView webview;

    private LayoutPopupWebviewBinding(RelativeLayout rootView, WebView webview) {
        this.rootView = rootView;
        this.webview = webview;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static LayoutPopupWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutPopupWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; parent only supplies layout params, and it must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_popup_webview, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static LayoutPopupWebviewBinding bind(View rootView) {
        // With a single view the check is a flat early throw instead of a nested chain; the
        // message names webview's resource entry.
        int id = R.id.webview;
        WebView webview = ViewBindings.findChildViewById(rootView, id);
        if (webview == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast comes after the check, so a root that is not a RelativeLayout fails with
        // ClassCastException.
        return new LayoutPopupWebviewBinding((RelativeLayout)rootView, webview);
    }
}
