/* No-fill stand-in for the Kuaishou ad SDK, which is not in this build: called members only. */
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.api.model.AdExposureFailedReason;

/** An interstitial ad; none is ever loaded here. */
public interface KsInterstitialAd {
    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    void setAdInteractionListener(AdInteractionListener listener);

    int getECPM();

    void showInterstitialAd(Activity activity, KsVideoPlayConfig config);

    void setBidEcpm(long bidEcpm, long highestLossPrice);

    void reportAdExposureFailed(int failedReason, AdExposureFailedReason reasonInfo);
}
