/* No-fill stand-in for the Tencent GDT ad SDK, which is not in this build: called members only. */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;
import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;

import java.util.Map;

/** An interstitial that never fills: both loads report onNoAD at once. */
public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    /** Server bidding: the ad comes from the adm payload; it never fills either. */
    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
                                 Map<String, String> params, String adm) {
        this(activity, posId, listener);
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
    }

    public void loadAD() {
        // onNoAD fires inside loadAD on the caller's thread, so the failure is already handled
        // when loadAD returns; the GDT SDK reports only after its network request.
        listener.onNoAD(new AdError(5004, "no fill: ad SDK not in this build"));
    }

    public void loadFullScreenAD() {
        listener.onNoAD(new AdError(5004, "no fill: ad SDK not in this build"));
    }

    /** Nothing was loaded: no extra info. */
    public Map<String, Object> getExtraInfo() {
        return null;
    }

    public int getAdPatternType() {
        return 0;
    }

    public int getECPM() {
        return -1;
    }

    public void show() {
    }

    public void show(Activity activity) {
    }

    public void showFullScreenAD(Activity activity) {
    }

    public void close() {
    }

    public void destroy() {
    }

    public String getECPMLevel() {
        return "";
    }

    public void setBidECPM(int price) {
    }

    public void sendWinNotification(Map<String, Object> map) {
    }

    public void sendLossNotification(Map<String, Object> map) {
    }
}
