package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

/** Stand-in for the Google Mobile Ads SDK (an ad service, not served here): told when a rewarded ad has loaded or failed to. */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {}
