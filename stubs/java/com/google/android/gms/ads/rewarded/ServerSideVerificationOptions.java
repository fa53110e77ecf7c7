package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service, not served here): the user id and custom
 * data that the ad network's server would send with a reward for the game's server to verify;
 * neither server is here, so they are not kept.
 */
public class ServerSideVerificationOptions {
    private ServerSideVerificationOptions() {}

    public static class Builder {
        public Builder setUserId(String userId) { return this; }

        public Builder setCustomData(String customData) { return this; }

        public ServerSideVerificationOptions build() { return new ServerSideVerificationOptions(); }
    }
}
