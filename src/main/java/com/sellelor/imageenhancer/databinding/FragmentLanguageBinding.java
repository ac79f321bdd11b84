/*
 * Holds the views of the fragment_language layout as typed final fields, so callers reach each
 * view without their own lookups. inflate builds the view tree from the layout resource and always
 * ends in bind, and bind can also be handed an existing tree. bind looks up the six required
 * children in a fixed order. It builds the object only when all six are present; otherwise it
 * throws, naming the first missing ID.
 */
package com.sellelor.imageenhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.sellelor.imageenhancer.R;

public final class FragmentLanguageBinding implements ViewBinding {
    /**
     * Exposed through getRoot; bind casts the passed view to RelativeLayout, so the layout's top
     * element must be one.
     */
    private final RelativeLayout rootView;

    public final CardView cardView;

    public final TextView langTxt;

    public final ProgressWheel progressWheel;

    public final RadioGroup radioGroup1;

    public final ScrollView scrollView1;

    public final TextView textView;

    private FragmentLanguageBinding(RelativeLayout rootView, CardView cardView, TextView langTxt, ProgressWheel progressWheel, RadioGroup radioGroup1, ScrollView scrollView1, TextView textView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.langTxt = langTxt;
        this.progressWheel = progressWheel;
        this.radioGroup1 = radioGroup1;
        this.scrollView1 = scrollView1;
        this.textView = textView;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the top element's layout params are not resolved against any container and
     * nothing is attached.
     */
    public static FragmentLanguageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLanguageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; passing parent only lets it build fitting layout
        // params. Attaching happens on the next line, and parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_language, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static FragmentLanguageBinding bind(View rootView) {
        // id always holds the last ID looked up, so the error below names the view where the chain
        // stopped: if card_view is found but lang_txt is not, the message names lang_txt.
        int id = R.id.card_view;
        CardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView != null) {
            id = R.id.lang_txt;
            TextView langTxt = ViewBindings.findChildViewById(rootView, id);
            if (langTxt != null) {
                id = R.id.progress_wheel;
                ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
                if (progressWheel != null) {
                    id = R.id.radioGroup1;
                    RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
                    if (radioGroup1 != null) {
                        id = R.id.scrollView1;
                        ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
                        if (scrollView1 != null) {
                            id = R.id.textView;
                            TextView textView = ViewBindings.findChildViewById(rootView, id);
                            if (textView != null)
                                return new FragmentLanguageBinding((RelativeLayout)rootView, cardView, langTxt, progressWheel, radioGroup1, scrollView1, textView);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
