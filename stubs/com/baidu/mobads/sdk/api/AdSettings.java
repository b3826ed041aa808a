/* No-fill stand-in for the Baidu ad SDK, which is not in this build: called members only. */
package com.baidu.mobads.sdk.api;

public class AdSettings {
    /** The SDK is absent: asking its version fails, so EasyAds.isSdkExists("baidu") answers false. */
    public static String getSDKVersion() {
        throw new UnsupportedOperationException("Baidu ad SDK not in this build");
    }
}
