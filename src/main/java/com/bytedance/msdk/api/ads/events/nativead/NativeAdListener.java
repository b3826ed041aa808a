/*
 * Delivers loaded NativeAd lists or an AdError, which in this interface may be null.
 */
package com.bytedance.msdk.api.ads.events.nativead;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;

import java.util.List;

public interface NativeAdListener {

    void onAdsLoaded(List<NativeAd> ads);

    void onAdEvent(@Nullable AdError result);
}
