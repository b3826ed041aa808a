/* No-fill stand-in for the Mintegral ad SDK, which is not in this build: called members only. */
package com.mbridge.msdk.mbbid.out;

/** Client bidding that never gets a bid: bid() reports onFailed at once. */
public class BidManager {
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
    }

    public BidManager(SplashBidRequestParams params) {
        this(params.placementId, params.unitId);
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    /**
     * This answers on the calling thread before bid() returns, while Mintegral's answers after its
     * request.
     */
    public void bid() {
        if (listener != null) {
            listener.onFailed("no fill: ad SDK not in this build");
        }
    }
}
