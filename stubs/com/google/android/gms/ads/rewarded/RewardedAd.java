// Stand-in for Google Mobile Ads (AdMob), written for this project: there is no ad network here.
// load(...) succeeds at once (onAdLoaded posted on the main looper). show(...) plays a simulated ad: posted
// in order on the main looper come onAdShowedFullScreenContent, onAdImpression, the reward (1 "reward") to the
// OnUserEarnedRewardListener, then onAdDismissedFullScreenContent. An ad shows once; a second show(...)
// reports onAdFailedToShowFullScreenContent.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private final String adUnitId;
    private final RewardItem reward = new RewardItem(1, "reward");
    @Nullable private FullScreenContentCallback callback;
    private boolean shown;

    private RewardedAd(String adUnitId) { this.adUnitId = adUnitId; }

    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
                            @NonNull RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd(adUnitId)));
    }

    @NonNull
    public String getAdUnitId() { return adUnitId; }

    @NonNull
    public RewardItem getRewardItem() { return reward; }

    @Nullable
    public FullScreenContentCallback getFullScreenContentCallback() { return callback; }

    public void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback) { this.callback = callback; }

    public void show(@NonNull Activity activity, @NonNull OnUserEarnedRewardListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (shown) {
            main.post(() -> { if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads")); });
            return;
        }
        shown = true;
        main.post(() -> { if (callback != null) callback.onAdShowedFullScreenContent(); });
        main.post(() -> { if (callback != null) callback.onAdImpression(); });
        main.post(() -> listener.onUserEarnedReward(reward));
        main.post(() -> { if (callback != null) callback.onAdDismissedFullScreenContent(); });
    }
}
