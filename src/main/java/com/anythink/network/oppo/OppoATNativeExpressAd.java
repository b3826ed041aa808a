/*
 * Wraps one template-rendered native view from the Oppo SDK as an ad object for the mediation
 * layer. Each instance holds its own view plus the loader object it shares with sibling ads from
 * the same load. The shared counter decides which destroy call releases that loader.
 */
package com.anythink.network.oppo;

import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;

public class OppoATNativeExpressAd extends CustomNativeAd {

    private static final String TAG = OppoATNativeExpressAd.class.getSimpleName();

    private NativeTempletAd nativeAd;
    private INativeTempletAdView templetAdView;

    // Shared by all ads of one load; the NativeTempletAd is destroyed when it reaches zero
    private int[] refCount;

    public OppoATNativeExpressAd(NativeTempletAd nativeAd, INativeTempletAdView templetAdView, int[] refCount) {
        this.nativeAd = nativeAd;
        this.templetAdView = templetAdView;
        this.refCount = refCount;
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public void destroy() {
        if (templetAdView != null) {
            templetAdView.destroy();
        }

        // With three ads sharing a count of 3, destroys take it to 2, 1, then 0, so only the third
        // one calls destroyAd.
        refCount[0] -= 1;
        if (refCount[0] == 0 && nativeAd != null) {
            nativeAd.destroyAd();
        }
    }

    @Override
    public View getAdMediaView(Object... object) {
        if (templetAdView == null) {
            return null;
        }
        return templetAdView.getAdView();
    }

    public INativeTempletAdView getINativeTempletAdView() {
        return templetAdView;
    }
}
