// Stand-in for Google Mobile Ads (AdMob), written for this project: there is no ad network here;
// an ad request carries nothing and only exists so the app can pass one to load(...).
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public class AdRequest {
    protected AdRequest() {}

    public static class Builder {
        @NonNull
        public AdRequest build() { return new AdRequest(); }
    }
}
