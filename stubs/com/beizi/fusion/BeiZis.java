/* No-fill stand-in for the BeiZi ad SDK, which is not in this build: called members only. */
package com.beizi.fusion;

import android.content.Context;

public class BeiZis {
    /** The SDK is absent: asking its version fails, so EasyAds.isSdkExists("beizi") answers false. */
    public static String getSdkVersion() {
        // The real SDK returns its version string instead of throwing.
        throw new UnsupportedOperationException("BeiZi ad SDK not in this build");
    }

    public static void init(Context context, String appId, BeiZiCustomController controller, String config, String oaid) {
    }

    public static void setLimitPersonalAds(boolean limit) {
    }

    public static void setSupportPersonalized(boolean supported) {
    }
}
