/*
 * Receives the dislike outcome as a non-null AdError, or a notice that the dislike UI was
 * dismissed.
 */
package com.bytedance.msdk.api.ads.events.dislike;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;

public interface DislikeListener {

    void onAdEvent(@NonNull AdError result);

    void onDismiss();
}
