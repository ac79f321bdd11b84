/*
 * Binds the history screen layout fragment_history: a RelativeLayout root with a RecyclerView, a
 * no-data container, a text view and an included loading layout. inflate creates the tree detached
 * and passes it to bind, which looks up each child by id in order. The loading layout's root is
 * wrapped in its own LoadingLayoutBinding, so its inner views are reached through that nested
 * binding rather than through this class.
 */
package com.sellelor.imageenhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellelor.imageenhancer.R;

public final class FragmentHistoryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LoadingLayoutBinding loadinglayout;

    @NonNull
    public final RelativeLayout noDataLayout;

    @NonNull
    public final RecyclerView rcView;

    @NonNull
    public final TextView tv1;

    private FragmentHistoryBinding(@NonNull RelativeLayout rootView,
            @NonNull LoadingLayoutBinding loadinglayout, @NonNull RelativeLayout noDataLayout,
            @NonNull RecyclerView rcView, @NonNull TextView tv1) {
        this.rootView = rootView;
        this.loadinglayout = loadinglayout;
        this.noDataLayout = noDataLayout;
        this.rcView = rcView;
        this.tv1 = tv1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so that the returned view is the layout root. Attaching
        // happens below and requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHistoryBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        missingId: {
            id = R.id.loadinglayout;
            // Fetched as a plain View first, so a missing include is caught by the null check
            // below and reported with this layout's error before the nested bind runs.
            View loadinglayout = ViewBindings.findChildViewById(rootView, id);
            if (loadinglayout == null) {
                break missingId;
            }
            // The nested bind receives the root view found under the include's id and builds the
            // inner binding from it.
            LoadingLayoutBinding binding_loadinglayout = LoadingLayoutBinding.bind(loadinglayout);

            id = R.id.noDataLayout;
            RelativeLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
            if (noDataLayout == null) {
                break missingId;
            }

            id = R.id.rcView;
            RecyclerView rcView = ViewBindings.findChildViewById(rootView, id);
            if (rcView == null) {
                break missingId;
            }

            id = R.id.tv1;
            TextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            return new FragmentHistoryBinding((RelativeLayout) rootView, binding_loadinglayout,
                    noDataLayout, rcView, tv1);
        }
        // Worked case: if rcView is missing, the loading layout and noDataLayout steps pass, id is
        // R.id.rcView, and tv1 is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
