/*
 * Events for a draw ad: render success or failure, show, click, close, and a non-null AdError
 * result.
 */
package com.bytedance.msdk.api.ads.events.draw;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.core.listener.BaseAdListener;

public interface DrawAdCallback extends BaseAdListener {
    void onRenderSuccess();

    void onRenderFail();

    void onShow();

    void onClick();

    void onClose();

    void onAdEvent(@NonNull AdError result);
}
