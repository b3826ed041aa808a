/* No-fill stand-in for the Tencent GDT ad SDK, which is not in this build: called members only. */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;
import android.app.Activity;
import android.content.Context;


import java.util.Map;

/** A rewarded video that never fills: loadAD reports onError at once. */
public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this(context, posId, listener, true);
    }

    /** Server bidding: the ad comes from the adm payload; it never fills either. */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String adm) {
        this(context, posId, listener, volumeOn);
    }

    public void loadAD() {
        // onError fires within loadAD on the caller's thread, so code after loadAD runs once the
        // failure is handled; the GDT SDK reports after its request.
        listener.onError(new AdError(5004, "no fill: ad SDK not in this build"));
    }

    public void showAD() {
    }

    public void showAD(Activity activity) {
    }

    public Map<String, Object> getExtraInfo() {
        return null;
    }

    public int getECPM() {
        return -1;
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
