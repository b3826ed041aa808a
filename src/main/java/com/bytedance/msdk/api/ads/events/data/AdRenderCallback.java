/*
 * Extends AdViewCallback with a size change given as float width and height, and a click event
 * whose view and id may be null.
 */
package com.bytedance.msdk.api.ads.events.data;

import android.view.View;

import androidx.annotation.Nullable;

public interface AdRenderCallback extends AdViewCallback {
    void onSizeChanged(float addViewWidth, float addViewHeight);

    void onClickEvent(@Nullable View addView, @Nullable String clickId, int type);

}
