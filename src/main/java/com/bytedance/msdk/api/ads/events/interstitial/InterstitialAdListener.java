/*
 * Show, close and non-null AdError notifications for an interstitial ad.
 */
package com.bytedance.msdk.api.ads.events.interstitial;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;

public interface InterstitialAdListener {
    void onShow();

    void onClose();

    void onAdEvent(@NonNull AdError result);
}
