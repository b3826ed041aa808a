/*
 * Callbacks for a dislike view: attach and detach, each with the View involved, a notice when it
 * shows, and a non-null AdError result.
 */
package com.bytedance.msdk.api.ads.events.dislike;

import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.core.listener.BaseAdListener;

public interface DislikeViewCallback extends BaseAdListener {
    void onAdEvent(@NonNull AdError result);

    void attachView(View view);

    void detachView(View view);

    void onDislikeShow();
}
