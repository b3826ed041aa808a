/* No-fill stand-in for the OPPO ad SDK, which is not in this build: called members only. */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

/** A rewarded video that never fills: loadAd reports onAdFailed at once. */
public class RewardVideoAd implements IBidding {
    private final IRewardVideoAdListener listener;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        listener.onAdFailed(-1, "no fill: ad SDK not in this build");
    }

    public boolean isReady() {
        // Always false here, since loadAd never fills; the SDK reports true once an ad has loaded.
        return false;
    }

    public void showAd() {
    }

    public void destroyAd() {
    }

    @Override
    public int getECPM() {
        return -1;
    }

    @Override
    public void setBidECPM(int price) {
    }

    @Override
    public void notifyRankWin(int secondPrice) {
    }

    @Override
    public void notifyRankLoss(int reason, String winner, int winPrice) {
    }
}
