package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/** Stand-in for the Google Mobile Ads SDK (an ad service, not served here): told when the user has earned an ad's reward. */
public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
