/* No-fill stand-in for the Baidu ad SDK, which is not in this build: called members only. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.List;

/** Feed and express loads that never fill: they report onNoAd at once. */
public class BaiduNativeManager {
    static final int NO_FILL_CODE = 3040000;
    static final String NO_FILL_MSG = "no fill: ad SDK not in this build";

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String msg);

        void onNoAd(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int code, String msg, ExpressResponse response);

        void onNoAd(int code, String msg, ExpressResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public BaiduNativeManager(Context context, String adPlaceId) {
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        // Reports no fill on the calling thread before returning, while the real SDK requests ads
        // over the network and calls back later.
        listener.onNoAd(NO_FILL_CODE, NO_FILL_MSG);
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        listener.onNoAd(NO_FILL_CODE, NO_FILL_MSG, null);
    }
}
