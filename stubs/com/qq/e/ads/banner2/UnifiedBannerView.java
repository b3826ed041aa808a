/* No-fill stand-in for the Tencent GDT ad SDK, which is not in this build: called members only. */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;
import android.app.Activity;
import android.widget.FrameLayout;


/** A banner view that never fills: loadAD reports onNoAD at once. */
public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        // onNoAD runs before loadAD returns, on the caller's thread, unlike the GDT SDK, which
        // reports after its request completes.
        listener.onNoAD(new AdError(5004, "no fill: ad SDK not in this build"));
    }

    public void destroy() {
    }

    public String getECPMLevel() {
        return "";
    }

    public int getECPM() {
        return -1;
    }
}
