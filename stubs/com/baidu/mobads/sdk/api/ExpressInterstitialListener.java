/* No-fill stand-in for the Baidu ad SDK, which is not in this build: called members only. */
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onADLoaded();

    void onADExposed();

    void onADExposureFailed();

    void onAdClick();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onAdClose();

    void onAdFailed(int code, String msg);

    void onLpClosed();

    void onNoAd(int code, String msg);

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();
}
