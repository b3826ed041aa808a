/*
 * Interstitial ad events: load success, a non-null AdError result, AdState changes and five video
 * playback steps. Its signatures match FullScreenAdCallback, so one class can implement both
 * interfaces with a single set of method bodies.
 */
package com.bytedance.msdk.api.ads.events.interstitial;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.state.AdState;
import com.bytedance.msdk.core.listener.BaseAdListener;

public interface InterstitialAdCallback extends BaseAdListener {
    void onLoadSuccess();

    void onAdResult(@NonNull AdError result);

    void onStateChange(@NonNull AdState state);

    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoComplete();

    void onVideoSkip();

}
