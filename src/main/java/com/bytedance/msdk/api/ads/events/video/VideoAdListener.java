/*
 * Video events: integer progress updates, pause, completion, buffer changes given as an integer
 * type, and a non-null AdError result.
 */
package com.bytedance.msdk.api.ads.events.video;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.core.listener.BaseAdListener;

public interface VideoAdListener extends BaseAdListener {
    void onProgressUpdate(int progress);

    void onAdEvent(@NonNull AdError result);

    void onVideoPause();

    void onVideoComplete();

    void onBufferChanged(int bufferType);
}
