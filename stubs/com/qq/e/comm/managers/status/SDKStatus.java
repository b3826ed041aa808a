/* No-fill stand-in for the Tencent GDT ad SDK, which is not in this build: called members only. */
package com.qq.e.comm.managers.status;

public class SDKStatus {
    /** The SDK is absent: asking its version fails, so EasyAds.isSdkExists("gdt") answers false. */
    public static String getIntegrationSDKVersion() {
        throw new UnsupportedOperationException("GDT ad SDK not in this build");
    }
}
