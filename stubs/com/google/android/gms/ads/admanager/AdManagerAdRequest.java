// Stand-in for Google Mobile Ads (AdMob), written for this project: there is no ad network here;
// the Ad Manager flavour of AdRequest, also empty.
package com.google.android.gms.ads.admanager;

import androidx.annotation.NonNull;
import com.google.android.gms.ads.AdRequest;

public final class AdManagerAdRequest extends AdRequest {
    private AdManagerAdRequest() {}

    public static final class Builder {
        @NonNull
        public AdManagerAdRequest build() { return new AdManagerAdRequest(); }
    }
}
