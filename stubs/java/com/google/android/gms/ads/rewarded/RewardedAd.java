package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.RewardedFullScreenAd;

/** Stand-in for the Google Mobile Ads SDK (an ad service, not served here): a rewarded ad. */
public class RewardedAd extends RewardedFullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        // Context and request are ignored; only the id decides.
        deliver(adUnitId, callback, new RewardedAd());
    }
}
