/* No-fill stand-in for the Kuaishou ad SDK, which is not in this build: called members only. */
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static SdkConfig config;

    /** The SDK is absent: asking its version fails, so EasyAds.isSdkExists("ks") answers false. */
    public static String getSDKVersion() {
        throw new UnsupportedOperationException("Kuaishou ad SDK not in this build");
    }

    /** Init has nothing to set up here; start() reports the failure. */
    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        return true;
    }

    /** Every load reports at once that no ad filled. */
    public static KsLoadManager getLoadManager() {
        return new KsLoadManager();
    }

    /** Start fails at once through the callback set on the config. */
    public static void start() {
        if (config != null && config.startCallback != null) {
            config.startCallback.onFail(-1, "ad SDK not in this build");
        }
    }

    /**
     * Both switches are ignored here, unlike the Kuaishou SDK, where they turn personalized and
     * programmatic recommendation on or off.
     */
    public static void setPersonalRecommend(boolean enabled) {
    }

    public static void setProgrammaticRecommend(boolean enabled) {
    }
}
