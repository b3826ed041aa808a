/* No-fill stand-in for the Baidu ad SDK, which is not in this build: called members only. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** An interstitial that never fills: loadAd reports onAdFailed at once. */
public class InterstitialAd {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String adPlaceId) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Fails inside loadAd; the real SDK answers after a network request.
        if (listener != null) listener.onAdFailed("no fill: ad SDK not in this build");
    }

    public void showAd() {
    }

    public void destroy() {
    }
}
