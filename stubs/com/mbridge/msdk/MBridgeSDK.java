/* No-fill stand-in for the Mintegral ad SDK, which is not in this build: called members only. */
package com.mbridge.msdk;

import android.content.Context;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /**
     * Consent and do-not-track settings are dropped here; the Mintegral SDK records them.
     */
    public void setConsentStatus(Context context, int status) {
    }

    /** Init fails at once. */
    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        listener.onInitFail("ad SDK not in this build");
    }

    public void setDoNotTrackStatus(Context context, boolean doNotTrack) {
    }

    /** Nothing to preload: no ad ever fills. */
    public void preload(Map<String, Object> config) {
    }
}
