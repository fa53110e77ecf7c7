package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (an ad service, not served here): told when an ad has loaded or failed to. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
