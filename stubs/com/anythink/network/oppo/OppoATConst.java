/* Stand-in for the Taku (AnyThink) ad SDK, which is not in this build and never fills: called members only. */
package com.anythink.network.oppo;

/** Part of the Taku OPPO adapter that is not in the repo: the OPPO SDK version, which is absent here. */
public class OppoATConst {
    public static String getNetworkVersion() {
        return "";
    }
}
