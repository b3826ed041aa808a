/*
 * Reports a non-null AdError result, or that video playback finished.
 */
package com.bytedance.msdk.api.ads.events.video;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;

public interface VideoAdCallback {
    void onAdEvent(@NonNull AdError result);

    void onVideoFinish();
}
