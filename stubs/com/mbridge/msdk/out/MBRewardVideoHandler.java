/* No-fill stand-in for the Mintegral ad SDK, which is not in this build: called members only. */
package com.mbridge.msdk.out;

import android.content.Context;

/** A rewarded video that never fills: load() reports onVideoLoadFail at once. */
public class MBRewardVideoHandler {
    private final MBridgeIds ids;
    private RewardVideoListener listener;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void playVideoMute(int mute) {
    }

    public void load() {
        if (listener != null) {
            listener.onVideoLoadFail(ids, "no fill: ad SDK not in this build");
        }
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }
}
