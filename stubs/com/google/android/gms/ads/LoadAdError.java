// Stand-in for Google Mobile Ads (AdMob), written for this project: there is no ad network here;
// the error type given to load callbacks (loads never fail in this stand-in).
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, @NonNull String message, @NonNull String domain) { super(code, message, domain); }
}
