/* Stand-in for the Taku (AnyThink) ad SDK, which is not in this build and never fills: called members only. */
package com.anythink.core.api;

public class ATSDK {
    public static final int PERSONALIZED = 0;

    /** No SDK is set up here: personalised ads stay at their default. */
    public static int getPersionalizedAdStatus() {
        return PERSONALIZED;
    }

    public static boolean isNetworkLogDebug() {
        return false;
    }
}
