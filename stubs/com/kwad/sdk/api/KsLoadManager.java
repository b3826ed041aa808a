/* No-fill stand-in for the Kuaishou ad SDK, which is not in this build: called members only. */
package com.kwad.sdk.api;

import java.util.List;

/** Every load reports at once through the listener's onError that no ad filled. */
public class KsLoadManager {
    static final int NO_FILL_CODE = 40003;
    static final String NO_FILL_MSG = "no fill: ad SDK not in this build";

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int count);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int count);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    /**
     * Every load here calls onError on the calling thread before it returns, while the Kuaishou
     * SDK answers later, after its request, so caller state set up after the load call is not yet
     * in place when this failure arrives.
     */
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        listener.onError(NO_FILL_CODE, NO_FILL_MSG);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        listener.onError(NO_FILL_CODE, NO_FILL_MSG);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        listener.onError(NO_FILL_CODE, NO_FILL_MSG);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        listener.onError(NO_FILL_CODE, NO_FILL_MSG);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        listener.onError(NO_FILL_CODE, NO_FILL_MSG);
    }
}
