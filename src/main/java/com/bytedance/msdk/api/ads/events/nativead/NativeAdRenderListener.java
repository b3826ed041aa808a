/*
 * Adds size-change and click reports to NativeAdEventListener; the clicked view and the source
 * string may be null.
 */
package com.bytedance.msdk.api.ads.events.nativead;

import android.view.View;

import androidx.annotation.Nullable;

public interface NativeAdRenderListener extends NativeAdEventListener {
    void onSizeChanged(float addViewWidth, float addViewHeight);
    void onClickEvent(@Nullable View adView, @Nullable String adSource, int type);

}
