/* No-fill stand-in for the OPPO ad SDK, which is not in this build: called members only. */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

/** An interstitial that never fills: loadAd reports onAdFailed at once. */
public class InterstitialAd implements IBidding {
    private IInterstitialAdListener listener;

    public InterstitialAd(Activity activity, String posId) {
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) listener.onAdFailed(-1, "no fill: ad SDK not in this build");
    }

    public void showAd() {
    }

    public void destroyAd() {
    }

    @Override
    public int getECPM() {
        // Fixed at -1 here, where the SDK reports the price of the loaded ad.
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
