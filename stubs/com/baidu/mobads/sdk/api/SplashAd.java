/* No-fill stand-in for the Baidu ad SDK, which is not in this build: called members only. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

/** A splash that never fills: loading reports onAdFailed at once. */
public class SplashAd extends BiddingAd {
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Fails at once; the real SDK loads, then shows in the container.
     */
    public void loadAndShow(ViewGroup container) {
        listener.onAdFailed("no fill: ad SDK not in this build");
    }

    public void load() {
        listener.onAdFailed("no fill: ad SDK not in this build");
    }

    public void show(ViewGroup container) {
    }

    public void destroy() {
    }
}
