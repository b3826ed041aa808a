/* No-fill stand-in for the Mintegral ad SDK, which is not in this build: called members only. */
package com.mbridge.msdk.mbbid.out;

public class SplashBidRequestParams {
    final String placementId;
    final String unitId;

    /**
     * canSkip, orientation and the logo sizes are dropped here.
     */
    public SplashBidRequestParams(String placementId, String unitId, boolean canSkip, int orientation,
                                  int logoSizeH, int logoSizeW) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
