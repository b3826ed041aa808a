/*
 * Playback controls play, pause, resume and release, plus access to an Activity that may be null.
 */
package com.bytedance.msdk.api.ads.events.video;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.bytedance.msdk.core.listener.BaseAdListener;

public interface VideoAdPlayer extends BaseAdListener {
    void play();

    void pause();

    void resume();

    void release();

    @Nullable
    Activity getActivity();
}
