/*
 * Show, close and non-null AdError events for a full-screen ad, in the same shape as
 * InterstitialAdListener.
 */
package com.bytedance.msdk.api.ads.events.fullscreen;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;

public interface FullScreenAdListener {
    void onShow();

    void onClose();

    void onAdEvent(@NonNull AdError result);
}
