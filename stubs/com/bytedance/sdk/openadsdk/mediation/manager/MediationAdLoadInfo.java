/* No-fill stand-in for the Pangle (GroMore mediation) ad SDK, which is not in this build: called members only. */
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationAdLoadInfo {
    String getAdnName();

    String getAdType();

    String getMediationRit();

    int getErrCode();

    String getErrMsg();
}
