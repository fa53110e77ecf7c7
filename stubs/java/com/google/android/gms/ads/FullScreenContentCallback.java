package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (an ad service, not served here): told when a shown ad is dismissed or fails to show. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {}

    public void onAdFailedToShowFullScreenContent(AdError error) {}
}
