/* No-fill stand-in for the Pangle (GroMore mediation) ad SDK, which is not in this build: called members only. */
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationAdEcpmInfo {
    String getSdkName();

    String getCustomSdkName();

    String getRitType();

    String getSlotId();

    String getEcpm();

    String getSegmentId();

    String getAbTestId();

    String getChannel();

    String getSubChannel();

    String getScenarioId();
}
