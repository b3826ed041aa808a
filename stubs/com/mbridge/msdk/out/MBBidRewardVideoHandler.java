/* No-fill stand-in for the Mintegral ad SDK, which is not in this build: called members only. */
package com.mbridge.msdk.out;

import android.content.Context;

/** A bidding rewarded video that never fills: loadFromBid reports onVideoLoadFail at once. */
public class MBBidRewardVideoHandler {
    private final MBridgeIds ids;
    private RewardVideoListener listener;

    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void playVideoMute(int mute) {
    }

    public void loadFromBid(String bidToken) {
        if (listener != null) {
            listener.onVideoLoadFail(ids, "no fill: ad SDK not in this build");
        }
    }

    public boolean isBidReady() {
        return false;
    }

    public void showFromBid() {
    }
}
