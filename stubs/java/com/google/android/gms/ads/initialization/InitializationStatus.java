package com.google.android.gms.ads.initialization;

/** Stand-in for the Google Mobile Ads SDK (an ad service, not served here): the SDK's state once it has started. */
public interface InitializationStatus {}
