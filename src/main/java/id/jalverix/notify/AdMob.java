/*
 * Loads and shows a rewarded or rewarded-interstitial ad on the UI thread, then reports the
 * outcome to the extension context as "ads" status events. The ads SDK is set up lazily the first
 * time an ad is requested. Each ad gets server-side verification with the given user id and custom
 * data. A one-element flag array is shared between the reward listener and the dismiss callback,
 * so dismissal reports closed:1 or closed:0. Load, show and setup failures are sent as failed:
 * messages instead of being thrown.
 */
package id.jalverix.notify;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

final class AdMob {
	/**
	 * Set before initialize is called, so a later init returns at once even if the first
	 * initialization has not finished.
	 */
	private static boolean initStarted;

	private AdMob() {}

	static void init(Activity activity) {
		if (initStarted) return;
		initStarted = true;
		// The completion status is ignored, so loads go ahead without waiting for initialization
		// to end.
		MobileAds.initialize(activity.getApplicationContext(), status -> {});
	}

	static void show(FREContext ctx, Activity activity, String adUnitId,
	                 String type, String userId, String customData) {
		activity.runOnUiThread(() -> {
			try {
				// Called on every show, but only the first call does any work.
				init(activity);
				ServerSideVerificationOptions ssv = new ServerSideVerificationOptions.Builder()
				.setUserId(userId)
				.setCustomData(customData)
				.build();
				AdRequest request = new AdRequest.Builder().build();
				// Any other type, including null, falls through to a plain rewarded ad.
				if ("rewarded_interstitial".equals(type)) {
					RewardedInterstitialAd.load(activity, adUnitId, request, new RewardedInterstitialAdLoadCallback() {
						@Override public void onAdLoaded(RewardedInterstitialAd ad) {
							// An array rather than a local boolean, so the lambda can set it and
							// the dismiss callback can read it. A fresh one per ad keeps one ad's
							// reward out of the next.
							boolean[] rewarded = {false};
							ad.setServerSideVerificationOptions(ssv);
							ad.setFullScreenContentCallback(callback(ctx, rewarded));
							// The listener only sets the flag. The result is reported later, when
							// the ad is dismissed.
							ad.show(activity, item -> rewarded[0] = true);
						}
						@Override public void onAdFailedToLoad(LoadAdError error) {
							send(ctx, "failed:load " + error.getCode() + " " + error.getMessage());
						}
					});
				} else {
					RewardedAd.load(activity, adUnitId, request, new RewardedAdLoadCallback() {
						@Override public void onAdLoaded(RewardedAd ad) {
							boolean[] rewarded = {false};
							ad.setServerSideVerificationOptions(ssv);
							ad.setFullScreenContentCallback(callback(ctx, rewarded));
							ad.show(activity, item -> rewarded[0] = true);
						}
						@Override public void onAdFailedToLoad(LoadAdError error) {
							send(ctx, "failed:load " + error.getCode() + " " + error.getMessage());
						}
					});
				}
			} catch (Throwable e) {
				// Covers errors thrown while building the request or starting the load, not ones
				// raised later inside the callbacks.
				send(ctx, "failed:" + e);
			}
		});
	}

	private static FullScreenContentCallback callback(FREContext ctx, boolean[] rewarded) {
		return new FullScreenContentCallback() {
			@Override public void onAdDismissedFullScreenContent() {
				send(ctx, rewarded[0] ? "closed:1" : "closed:0");
			}
			@Override public void onAdFailedToShowFullScreenContent(AdError error) {
				send(ctx, "failed:show " + error.getCode() + " " + error.getMessage());
			}
		};
	}

	private static void send(FREContext ctx, String code) {
		// Dispatch failures are swallowed, so a callback never throws back into the ads SDK.
		try { ctx.dispatchStatusEventAsync("ads", code); } catch (Throwable ignored) {}
	}
}
