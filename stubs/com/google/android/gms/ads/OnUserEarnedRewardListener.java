// Stand-in for Google Mobile Ads (AdMob), written for this project: there is no ad network here;
// called by RewardedAd.show(...) when the (simulated) user earns the reward.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;
import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(@NonNull RewardItem rewardItem);
}
