/*
 * Exposes the permission-denied dialog layout dialog_permission_denied through typed fields: two
 * buttons, an alert image and two text views under a RelativeLayout root. Callers create it with
 * inflate, which inflates detached, optionally adds it to a parent and calls bind, or they pass an
 * existing view to bind. bind resolves the five children in a fixed order and aborts at the first
 * one it cannot find. The error therefore names the earliest missing id in that order.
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

public final class DialogPermissionDeniedBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnClose;

    @NonNull
    public final Button btnSettings;

    @NonNull
    public final ImageView imgAlert;

    @NonNull
    public final TextView tvAlertMessage;

    @NonNull
    public final TextView tvAlertSubMessage;

    private DialogPermissionDeniedBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClose,
            @NonNull Button btnSettings, @NonNull ImageView imgAlert,
            @NonNull TextView tvAlertMessage, @NonNull TextView tvAlertSubMessage) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnSettings = btnSettings;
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
    public static DialogPermissionDeniedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPermissionDeniedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false even when a parent is given. The parent only supplies
        // layout params, and the view is added below so that the returned root is the inflated
        // layout itself.
        View root = inflater.inflate(R.layout.dialog_permission_denied, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPermissionDeniedBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        // Worked case: if btnClose exists but btnSettings does not, id holds R.id.btnSettings at
        // the break, and the remaining three lookups never run.
        missingId: {
            id = R.id.btnClose;
            Button btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnSettings;
            Button btnSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnSettings == null) {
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

            return new DialogPermissionDeniedBinding((RelativeLayout) rootView, btnClose,
                    btnSettings, imgAlert, tvAlertMessage, tvAlertSubMessage);
        }
        // Reached only by a break. id then holds the last id assigned, which is the one whose
        // lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
