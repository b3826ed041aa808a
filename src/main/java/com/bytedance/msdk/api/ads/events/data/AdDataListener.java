/*
 * Callback pair for loading ads: a non-null list of loaded AdObject items, or a non-null AdError
 * result.
 */
package com.bytedance.msdk.api.ads.events.data;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;

import java.util.List;

public interface AdDataListener {
     void onAdsLoaded(@NonNull List<AdObject> ads);
     void onAdEvent(@NonNull AdError result);
}
