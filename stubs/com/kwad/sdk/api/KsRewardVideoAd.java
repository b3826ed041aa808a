/* No-fill stand-in for the Kuaishou ad SDK, which is not in this build: called members only. */
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.Map;

import com.kwad.sdk.api.model.AdExposureFailedReason;

/** A rewarded video ad; none is ever loaded here. */
public interface KsRewardVideoAd {
    interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        /** The newer form with the reward's extra data; not every caller handles it. */
        default void onRewardVerify(Map<String, Object> extraInfo) {
        }

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }

    boolean isAdEnable();

    int getECPM();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity, KsVideoPlayConfig config);

    void setBidEcpm(long bidEcpm, long highestLossPrice);

    void reportAdExposureFailed(int failedReason, AdExposureFailedReason reasonInfo);
}
