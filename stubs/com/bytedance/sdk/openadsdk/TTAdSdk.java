/* No-fill stand-in for the Pangle (GroMore mediation) ad SDK, which is not in this build: called members only. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Starting has nothing to set up, so start() reports success at once; every ad load then fails at once (see TTAdNative). */
public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    /**
     * Both arguments are ignored here, while Pangle's init sets the SDK up from the config.
     */
    public static void init(Context context, TTAdConfig config) {
    }

    public static void start(Callback callback) {
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
