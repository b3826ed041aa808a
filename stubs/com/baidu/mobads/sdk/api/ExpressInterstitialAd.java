/* No-fill stand-in for the Baidu ad SDK, which is not in this build: called members only. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

/** An express interstitial that never fills: load reports onNoAd at once. */
public class ExpressInterstitialAd extends BiddingAd {
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Answers on the calling thread at once, where the real SDK loads over the network.
        if (listener != null) listener.onNoAd(BaiduNativeManager.NO_FILL_CODE, BaiduNativeManager.NO_FILL_MSG);
    }

    public void show(Activity activity) {
    }

    public void destroy() {
    }
}
