/* No-fill stand-in for the OPPO ad SDK, which is not in this build: called members only. */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

/** Template ads that never fill: loadAd reports onAdFailed at once. */
public class NativeTempletAd {
    private final INativeTempletAdListener listener;

    public NativeTempletAd(Context context, String posId, NativeAdSize size, INativeTempletAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdFailed(new NativeAdError(-1, "no fill: ad SDK not in this build"));
    }

    public void destroyAd() {
    }
}
