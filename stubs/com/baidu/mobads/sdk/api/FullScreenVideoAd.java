/* No-fill stand-in for the Baidu ad SDK, which is not in this build: called members only. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

/** A full-screen video that never fills: load reports onAdFailed at once. */
public class FullScreenVideoAd extends BiddingAd {
    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onAdLoaded();
    }

    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Fails inside load itself, where the real SDK reports the result later, after its network
        // request.
        listener.onAdFailed("no fill: ad SDK not in this build");
    }

    public void show() {
    }

    public void show(Activity activity) {
    }
}
