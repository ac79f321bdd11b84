// Stand-in for Google Mobile Ads (AdMob), written for this project: there is no ad network here;
// listener for MobileAds.initialize(...).
package com.google.android.gms.ads.initialization;

import androidx.annotation.NonNull;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(@NonNull InitializationStatus initializationStatus);
}
