package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;

import java.util.regex.Pattern;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service, not served here): what a rewarded ad and a rewarded
 * interstitial ad share. A load answers later on the main thread and fails for an ad unit id not of
 * AdMob's form; shown in a running activity, an ad grants its reward, then is dismissed.
 */
public abstract class RewardedFullScreenAd {
    private static final Pattern AD_UNIT = Pattern.compile("ca-app-pub-\\d+/\\d+");

    private FullScreenContentCallback callback;

    protected static <AdT> void deliver(String adUnitId, AdLoadCallback<AdT> callback, AdT ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId != null && AD_UNIT.matcher(adUnitId).matches()) callback.onAdLoaded(ad);
            else callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id " + adUnitId));
        });
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {}

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (activity == null || activity.isFinishing()) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(4, "No running activity"));
            return;
        }
        // Grants the reward and dismisses at once with nothing on screen, whereas the SDK shows
        // the ad and rewards only after the user watches it.
        listener.onUserEarnedReward(new RewardItem() {});
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
