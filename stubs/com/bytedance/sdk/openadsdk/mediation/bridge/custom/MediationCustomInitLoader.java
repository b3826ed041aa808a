/* No-fill stand-in for the Pangle (GroMore mediation) ad SDK, which is not in this build: called members only. */
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import java.util.Map;

/** Starts a custom network for GroMore; GroMore is absent here, so nothing awaits the result. */
public abstract class MediationCustomInitLoader {

    public abstract String getNetworkSdkVersion();

    public abstract void initializeADN(Context context, MediationCustomInitConfig config, Map<String, Object> extra);

    public String getBiddingToken(Context context, Map<String, Object> extra) {
        return null;
    }

    public String getSdkInfo(Context context, Map<String, Object> extra) {
        return null;
    }

    public final void callInitSuccess() {
    }
}
