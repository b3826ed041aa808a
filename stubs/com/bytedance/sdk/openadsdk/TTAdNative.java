/* No-fill stand-in for the Pangle (GroMore mediation) ad SDK, which is not in this build: called members only. */
package com.bytedance.sdk.openadsdk;

import java.util.List;

/** Every load fails at once through its listener: no ad is ever filled. */
public class TTAdNative {
    static final int NO_FILL_CODE = -1;
    static final String NO_FILL_MSG = "no fill: ad SDK not in this build";

    public interface CSJSplashAdListener {
        default void onSplashLoadSuccess(CSJSplashAd ad) {
        }

        /** Older form without the ad. */
        default void onSplashLoadSuccess() {
        }

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);

        default void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        }

        /** Deprecated form without the ad. */
        default void onFullScreenVideoCached() {
        }
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoCached(TTRewardVideoAd ad);

        default void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        }

        /** Deprecated form without the ad. */
        default void onRewardVideoCached() {
        }
    }

    public interface NativeExpressAdListener {
        void onError(int code, String msg);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        // Fails synchronously and ignores the timeout, while the real SDK loads over the network
        // and reports within it.
        listener.onSplashLoadFail(new CSJAdError(NO_FILL_CODE, NO_FILL_MSG));
    }

    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        // Like every load here, the ad slot is ignored and onError comes before the call returns,
        // unlike the real asynchronous load.
        listener.onError(NO_FILL_CODE, NO_FILL_MSG);
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        listener.onError(NO_FILL_CODE, NO_FILL_MSG);
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        listener.onError(NO_FILL_CODE, NO_FILL_MSG);
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        listener.onError(NO_FILL_CODE, NO_FILL_MSG);
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        listener.onError(NO_FILL_CODE, NO_FILL_MSG);
    }
}
