package com.google.android.gms.ads.rewardedinterstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.RewardedFullScreenAd;

/** Stand-in for the Google Mobile Ads SDK (an ad service, not served here): a rewarded interstitial ad. */
public class RewardedInterstitialAd extends RewardedFullScreenAd {
    /**
     * Context and request go unused here, unlike the real SDK.
     */
    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedInterstitialAdLoadCallback callback) {
        deliver(adUnitId, callback, new RewardedInterstitialAd());
    }
}
