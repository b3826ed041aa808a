/* No-fill stand-in for the Pangle (GroMore mediation) ad SDK, which is not in this build: called members only. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** start() reports failure at once, so EasyAds' GroMore init completes as failed. */
public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
    }

    public static void start(Callback callback) {
        callback.fail(TTAdNative.NO_FILL_CODE, "ad SDK not in this build");
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
