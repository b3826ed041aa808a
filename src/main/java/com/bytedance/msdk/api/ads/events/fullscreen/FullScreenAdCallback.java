/*
 * Lifecycle events for a full-screen ad: load success, a non-null AdError result, AdState changes,
 * and video start, play, pause, completion and skip. It declares the same methods as
 * InterstitialAdCallback.
 */
package com.bytedance.msdk.api.ads.events.fullscreen;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.state.AdState;
import com.bytedance.msdk.core.listener.BaseAdListener;

public interface FullScreenAdCallback extends BaseAdListener {

    void onLoadSuccess();

    void onAdResult(@NonNull AdError result);

    void onStateChange(@NonNull AdState state);

    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoComplete();

    void onVideoSkip();
}
