/* No-fill stand-in for the OPPO ad SDK, which is not in this build: called members only. */
package com.heytap.msp.mobad.api;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IInitListener;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    /** The SDK is absent: init fails at once. */
    public void init(Context context, String appId, InitParams params, IInitListener listener) {
        listener.onFailed("ad SDK not in this build");
    }
}
