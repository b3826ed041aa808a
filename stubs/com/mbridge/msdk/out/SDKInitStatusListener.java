/* No-fill stand-in for the Mintegral ad SDK, which is not in this build: called members only. */
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitFail(String errorMsg);

    void onInitSuccess();
}
