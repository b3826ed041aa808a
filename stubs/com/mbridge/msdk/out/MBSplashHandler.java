/* No-fill stand-in for the Mintegral ad SDK, which is not in this build: called members only. */
package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.ViewGroup;

/** A splash that never fills: preLoad and preLoadByToken report onLoadFailed at once. */
public class MBSplashHandler {
    /** The request type the load callbacks report for a preload. */
    private static final int REQ_TYPE_PRELOAD = 1;

    private final MBridgeIds ids;
    private MBSplashLoadListener loadListener;

    public MBSplashHandler(Activity activity, String placementId, String unitId, boolean canSkip, int countDownS) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setLoadTimeOut(long millis) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        loadListener = listener;
    }

    /**
     * The show listener is dropped here, so no show callback, not even onShowFailed, is ever
     * called.
     */
    public void setSplashShowListener(MBSplashShowListener listener) {
    }

    public void preLoad() {
        if (loadListener != null) {
            loadListener.onLoadFailed(ids, "no fill: ad SDK not in this build", REQ_TYPE_PRELOAD);
        }
    }

    public void preLoadByToken(String bidToken) {
        preLoad();
    }

    public boolean isReady() {
        return false;
    }

    public boolean isReady(String bidToken) {
        return false;
    }

    public void show(ViewGroup container) {
    }

    public void show(ViewGroup container, String bidToken) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
