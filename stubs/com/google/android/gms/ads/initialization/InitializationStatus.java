// Stand-in for Google Mobile Ads (AdMob), written for this project: there is no ad network here;
// the status handed to OnInitializationCompleteListener (no adapters).
package com.google.android.gms.ads.initialization;

import androidx.annotation.NonNull;

public class InitializationStatus {
    @NonNull
    @Override
    public String toString() { return "InitializationStatus{stand-in, no ad network, no adapters}"; }
}
