/* No-fill stand-in for the Mintegral ad SDK, which is not in this build: called members only. */
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeIds;

/** A bidding interstitial that never fills: loadFromBid reports onResourceLoadFail at once. */
public class MBBidNewInterstitialHandler {
    private final MBridgeIds ids;
    private NewInterstitialListener listener;

    public MBBidNewInterstitialHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void playVideoMute(int mute) {
    }

    public void loadFromBid(String bidToken) {
        if (listener != null) {
            listener.onResourceLoadFail(ids, "no fill: ad SDK not in this build");
        }
    }

    public boolean isBidReady() {
        return false;
    }

    public void showFromBid() {
    }
}
