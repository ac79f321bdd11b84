/*
 * Holds the views of the fragment_settings layout, mostly click targets plus their icons, version
 * text and login text, as typed final fields. inflate builds the tree from the layout resource and
 * hands it to bind, which can also be called directly on an existing tree. bind checks sixteen
 * required children one after another and builds the object only when every one is found.
 * Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.sellelor.imageenhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellelor.imageenhancer.R;

public final class FragmentSettingsBinding implements ViewBinding {
    /**
     * Exposed through getRoot; bind casts the passed view to RelativeLayout, so the layout's top
     * element must be one.
     */
    private final RelativeLayout rootView;

    /**
     * Each public field is a required view; once an instance exists, bind has already checked that
     * none is null.
     */
    public final LinearLayout clickChangePrefs;

    public final LinearLayout clickGetPremium;

    public final RelativeLayout clickLogin;

    public final LinearLayout clickPrivacyPolicy;

    public final LinearLayout clickRateUs;

    public final LinearLayout clickTellAFriend;

    public final LinearLayout clickTermsOfUse;

    /**
     * The image fields carry the names of their layout IDs; bind looks up no img6, so the layout
     * can succeed without one.
     */
    public final ImageView img1;

    public final ImageView img2;

    public final ImageView img3;

    public final ImageView img4;

    public final ImageView img5;

    public final ImageView img7;

    public final LinearLayout mainLayout;

    public final TextView textLoginLogout;

    public final TextView tvVersion;

    /**
     * Private, so every instance comes from bind, which has checked each argument for null before
     * calling it.
     */
    private FragmentSettingsBinding(RelativeLayout rootView, LinearLayout clickChangePrefs, LinearLayout clickGetPremium, RelativeLayout clickLogin, LinearLayout clickPrivacyPolicy, LinearLayout clickRateUs, LinearLayout clickTellAFriend, LinearLayout clickTermsOfUse, ImageView img1, ImageView img2, ImageView img3, ImageView img4, ImageView img5, ImageView img7, LinearLayout mainLayout, TextView textLoginLogout, TextView tvVersion) {
        this.rootView = rootView;
        this.clickChangePrefs = clickChangePrefs;
        this.clickGetPremium = clickGetPremium;
        this.clickLogin = clickLogin;
        this.clickPrivacyPolicy = clickPrivacyPolicy;
        this.clickRateUs = clickRateUs;
        this.clickTellAFriend = clickTellAFriend;
        this.clickTermsOfUse = clickTermsOfUse;
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.img4 = img4;
        this.img5 = img5;
        this.img7 = img7;
        this.mainLayout = mainLayout;
        this.textLoginLogout = textLoginLogout;
        this.tvVersion = tvVersion;
    }

    /**
     * Returns the RelativeLayout that bind was given, narrowing ViewBinding's View return type.
     */
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the top element's layout params are not resolved against any container and
     * nothing is attached.
     */
    public static FragmentSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; parent only supplies layout params. Attaching is done
        // on the next line, and parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent)
            parent.addView(root);
        // Binding runs after the optional attach, so a failing lookup throws with the inflated
        // view already added to parent.
        return bind(root);
    }

    public static FragmentSettingsBinding bind(View rootView) {
        // id is reassigned before each lookup, so after a failure it names the view that was
        // missing: if clickChangePrefs is found but clickGetPremium is not, the message names
        // clickGetPremium.
        int id = R.id.clickChangePrefs;
        // Each lookup runs only after all earlier ones succeeded, so the nesting is sixteen levels
        // deep, one per required view.
        LinearLayout clickChangePrefs = ViewBindings.findChildViewById(rootView, id);
        if (clickChangePrefs != null) {
            id = R.id.clickGetPremium;
            LinearLayout clickGetPremium = ViewBindings.findChildViewById(rootView, id);
            if (clickGetPremium != null) {
                id = R.id.clickLogin;
                // clickLogin is the one click target typed RelativeLayout. The lookup's generic
                // return takes the declared type, so a view of another class under this ID fails
                // with ClassCastException rather than the missing-view error.
                RelativeLayout clickLogin = ViewBindings.findChildViewById(rootView, id);
                if (clickLogin != null) {
                    id = R.id.clickPrivacyPolicy;
                    LinearLayout clickPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
                    if (clickPrivacyPolicy != null) {
                        id = R.id.clickRateUs;
                        LinearLayout clickRateUs = ViewBindings.findChildViewById(rootView, id);
                        if (clickRateUs != null) {
                            id = R.id.clickTellAFriend;
                            LinearLayout clickTellAFriend = ViewBindings.findChildViewById(rootView, id);
                            if (clickTellAFriend != null) {
                                id = R.id.clickTermsOfUse;
                                LinearLayout clickTermsOfUse = ViewBindings.findChildViewById(rootView, id);
                                if (clickTermsOfUse != null) {
                                    id = R.id.img1;
                                    ImageView img1 = ViewBindings.findChildViewById(rootView, id);
                                    if (img1 != null) {
                                        id = R.id.img2;
                                        ImageView img2 = ViewBindings.findChildViewById(rootView, id);
                                        if (img2 != null) {
                                            id = R.id.img3;
                                            ImageView img3 = ViewBindings.findChildViewById(rootView, id);
                                            if (img3 != null) {
                                                id = R.id.img4;
                                                ImageView img4 = ViewBindings.findChildViewById(rootView, id);
                                                if (img4 != null) {
                                                    id = R.id.img5;
                                                    ImageView img5 = ViewBindings.findChildViewById(rootView, id);
                                                    if (img5 != null) {
                                                        id = R.id.img7;
                                                        ImageView img7 = ViewBindings.findChildViewById(rootView, id);
                                                        if (img7 != null) {
                                                            id = R.id.mainLayout;
                                                            LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
                                                            if (mainLayout != null) {
                                                                id = R.id.textLoginLogout;
                                                                TextView textLoginLogout = ViewBindings.findChildViewById(rootView, id);
                                                                if (textLoginLogout != null) {
                                                                    id = R.id.tvVersion;
                                                                    TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
                                                                    // Only this last check guards the constructor;
                                                                    // falling out of any if, at any depth, reaches the
                                                                    // throw below.
                                                                    if (tvVersion != null)
                                                                        return new FragmentSettingsBinding((RelativeLayout)rootView, clickChangePrefs, clickGetPremium, clickLogin, clickPrivacyPolicy, clickRateUs, clickTellAFriend, clickTermsOfUse, img1, img2, img3, img4, img5, img7, mainLayout, textLoginLogout, tvVersion);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the package:type/entry
        // form of the ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers need no try block; a missing view surfaces at inflate
        // or bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
