/* No-fill stand-in for the Kuaishou ad SDK, which is not in this build: called members only. */
package com.kwad.sdk.api.model;

/** Splash interaction switches; no splash is ever shown here, so they change nothing. */
public class SplashAdExtraData {
    public void setDisableRotateStatus(boolean disable) {
    }

    public void setDisableShakeStatus(boolean disable) {
    }

    public void setDisableSlideStatus(boolean disable) {
    }
}
