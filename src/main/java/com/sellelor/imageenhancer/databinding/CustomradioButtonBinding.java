/*
 * Wraps the customradio_button layout, whose root is itself a RadioButton and which has no child
 * views to bind, so the binding holds only that root.
 */
package com.sellelor.imageenhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellelor.imageenhancer.R;

public final class CustomradioButtonBinding implements ViewBinding {
    @NonNull
    private final RadioButton rootView;

    private CustomradioButtonBinding(@NonNull RadioButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RadioButton getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomradioButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomradioButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.customradio_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomradioButtonBinding bind(@NonNull View rootView) {
        // With no child lookups there is no missing-id path. A null root is rejected explicitly,
        // and a root of any other type fails with a ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new CustomradioButtonBinding((RadioButton) rootView);
    }
}
