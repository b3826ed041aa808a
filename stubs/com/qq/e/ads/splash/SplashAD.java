/* No-fill stand-in for the Tencent GDT ad SDK, which is not in this build: called members only. */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;
import android.content.Context;
import android.view.ViewGroup;


import java.util.Map;

/** A splash that never fills: fetching reports onNoAD at once. */
public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this(context, posId, listener, 0);
    }

    /** Server bidding: the ad comes from the adm payload; it never fills either. */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String adm) {
        this(context, posId, listener, fetchDelay);
    }

    public void fetchAdOnly() {
        // Both fetches call onNoAD before returning, on the caller's thread; the GDT SDK reports
        // only after its request ends.
        listener.onNoAD(new AdError(5004, "no fill: ad SDK not in this build"));
    }

    public void fetchFullScreenAdOnly() {
        listener.onNoAD(new AdError(5004, "no fill: ad SDK not in this build"));
    }

    public void showAd(ViewGroup container) {
    }

    public void showFullScreenAd(ViewGroup container) {
    }

    public Map<String, Object> getExtraInfo() {
        return null;
    }

    public int getECPM() {
        return -1;
    }

    public boolean isValid() {
        return false;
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
