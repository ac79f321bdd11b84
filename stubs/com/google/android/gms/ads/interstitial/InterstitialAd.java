// Stand-in for Google Mobile Ads (AdMob), written for this project: there is no ad network here.
// load(...) succeeds at once (onAdLoaded posted on the main looper). show(...) plays a simulated ad: posted
// in order on the main looper come onAdShowedFullScreenContent, onAdImpression, then
// onAdDismissedFullScreenContent. An ad shows once; a second show(...) reports onAdFailedToShowFullScreenContent.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private final String adUnitId;
    @Nullable private FullScreenContentCallback callback;
    private boolean shown;

    private InterstitialAd(String adUnitId) { this.adUnitId = adUnitId; }

    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
                            @NonNull InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd(adUnitId)));
    }

    @NonNull
    public String getAdUnitId() { return adUnitId; }

    @Nullable
    public FullScreenContentCallback getFullScreenContentCallback() { return callback; }

    public void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback) { this.callback = callback; }

    public void show(@NonNull Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        if (shown) {
            main.post(() -> { if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads")); });
            return;
        }
        shown = true;
        main.post(() -> { if (callback != null) callback.onAdShowedFullScreenContent(); });
        main.post(() -> { if (callback != null) callback.onAdImpression(); });
        main.post(() -> { if (callback != null) callback.onAdDismissedFullScreenContent(); });
    }
}
