/*
 * Contract for whatever supplies a dislike dialog for one ad. It accepts a dialog and a callback,
 * and builds cq results either from an activity or from a given TTDislikeDialogAbstract. It builds
 * DislikeDialog views with or without an extras map and binds views through registerDislikeViews.
 * It also exposes ad data such as title, ids, score, image URL, category, filter words and AdInfo,
 * most of them nullable.
 */
package com.bytedance.msdk.api.ads.events.dislike;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.ads.DislikeDialog;
import com.bytedance.msdk.api.ads.events.data.AdInfo;
import com.bytedance.msdk.api.ads.events.data.AdSettings2;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.w.av.av.cq;

import java.util.List;
import java.util.Map;

public interface DislikeDialogProvider {
    void setDislikeDialog(TTDislikeDialogAbstract dialog);

    void setDislikeCallback(Activity activity, com.bytedance.sdk.openadsdk.r.pv.av.pv.pv callback);

    cq createAbstractDialog(TTDislikeDialogAbstract dialog);

    cq createDialog(Activity activity);

    @Nullable
    String getAdTitle();

    @Nullable
    String getAdId();

    @Nullable
    String getSlotId();

    @Nullable
    String getMediationName();

    double getScore();

    @Nullable
    String getImageUrl();

    int getCategory();

    @Nullable
    DislikeDialog createAdView(Activity activity);

    @Nullable
    DislikeDialog createAdViewWithExtras(Activity activity, Map<String, Object> extras);

    @Nullable
    List<String> getFilterWords();

    boolean isDislikeEnabled();

    void registerDislikeViews(@NonNull Activity act, @NonNull ViewGroup container,
                              @NonNull List<View> clickViews, @Nullable List<View> creativeViews,
                              @NonNull List<View> impressionViews, AdSettings2 mSettings);

    int getFilterCount();

    com.bytedance.sdk.openadsdk.w.av.av.eh getDislikeConfig();

    @Nullable
    AdInfo getAdInfo();
}
