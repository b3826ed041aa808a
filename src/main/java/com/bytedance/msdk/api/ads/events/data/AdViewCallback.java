/*
 * Listener for the ad view lifecycle: attachment, and binding of the ad's View.
 */
package com.bytedance.msdk.api.ads.events.data;

import android.view.View;

import com.bytedance.msdk.core.listener.BaseAdListener;

public interface AdViewCallback extends BaseAdListener {
    void onAttached();

    void onViewBound(View adView);
}
