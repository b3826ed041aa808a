/* No-fill stand-in for the Mintegral ad SDK, which is not in this build: called members only. */
package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.ViewGroup;

/** A native (express) ad that never fills: load and loadByToken report onLoadFailed at once. */
public class MBNativeAdvancedHandler {
    private final MBridgeIds ids;
    private NativeAdvancedAdListener listener;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    /**
     * Close button, mute, loop and size settings are all dropped here, as no ad view is ever made.
     */
    public void setCloseButtonState(MBMultiStateEnum state) {
    }

    public void setPlayMuteState(int mute) {
    }

    public void autoLoopPlay(int mode) {
    }

    public void setNativeViewSize(int width, int height) {
    }

    public void load() {
        if (listener != null) {
            listener.onLoadFailed(ids, "no fill: ad SDK not in this build");
        }
    }

    public void loadByToken(String bidToken) {
        load();
    }

    public boolean isReady() {
        return false;
    }

    public boolean isReady(String bidToken) {
        return false;
    }

    /** The ad's view; none is made, as nothing ever fills. */
    public ViewGroup getAdViewGroup() {
        return null;
    }

    public String getCreativeIdWithUnitId() {
        return "";
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void release() {
    }
}
