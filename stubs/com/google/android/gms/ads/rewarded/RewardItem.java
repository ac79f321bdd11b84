// Stand-in for Google Mobile Ads (AdMob), written for this project: there is no ad network here;
// the reward handed to OnUserEarnedRewardListener (amount 1, type "reward").
package com.google.android.gms.ads.rewarded;

import androidx.annotation.NonNull;

public class RewardItem {
    private final int amount;
    private final String type;

    public RewardItem(int amount, @NonNull String type) {
        this.amount = amount;
        this.type = type;
    }

    public int getAmount() { return amount; }

    @NonNull
    public String getType() { return type; }

    @NonNull
    @Override
    public String toString() { return "RewardItem{amount=" + amount + ", type=" + type + "}"; }
}
