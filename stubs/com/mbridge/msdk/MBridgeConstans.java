/* No-fill stand-in for the Mintegral ad SDK, which is not in this build: called members only. */
package com.mbridge.msdk;

public class MBridgeConstans {
    public static final String PLACEMENT_ID = "placement_id";
}
