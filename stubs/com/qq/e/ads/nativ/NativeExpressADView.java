/* No-fill stand-in for the Tencent GDT ad SDK, which is not in this build: called members only. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;

/** An express ad view; none is ever loaded here. */
public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    public Map<String, Object> getExtraInfo() {
        return null;
    }

    /**
     * Empty here; the GDT SDK's render lays out the ad and then reports onRenderSuccess or
     * onRenderFail.
     */
    public void render() {
    }

    public void destroy() {
    }

    public String getECPMLevel() {
        return "";
    }

    public int getECPM() {
        return -1;
    }

    public void sendWinNotification(Map<String, Object> map) {
    }

    public void sendLossNotification(Map<String, Object> map) {
    }
}
