/*
 * Receives video playback events: progress as current time against total duration, both as longs;
 * start, pause, resume, skip and completion; and a non-null AdError result.
 */
package com.bytedance.msdk.api.ads.events.data;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.core.listener.BaseAdListener;

public interface VideoProgressListener extends BaseAdListener {
    void onProgressChanged(long currentTime, long totalDuration);

    void onVideoStart();

    void onVideoPause();

    void onAdEvent(@NonNull AdError result);

    void onVideoComplete();

    void onVideoSkip();

    void onVideoResume();
}
