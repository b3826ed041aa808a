/* No-fill stand-in for the Kuaishou ad SDK, which is not in this build: called members only. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.model.AdExposureFailedReason;

/** A feed ad; none is ever loaded here. */
public interface KsFeedAd {
    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    interface AdRenderListener {
        void onAdRenderSuccess(View view);

        void onAdRenderFailed(int code, String msg);
    }

    View getFeedView(Context context);

    void setAdInteractionListener(AdInteractionListener listener);

    void render(AdRenderListener listener);

    int getECPM();

    void setBidEcpm(long bidEcpm, long highestLossPrice);

    void reportAdExposureFailed(int failedReason, AdExposureFailedReason reasonInfo);
}
