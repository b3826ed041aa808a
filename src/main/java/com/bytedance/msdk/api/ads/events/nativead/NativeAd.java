/*
 * Contract for a loaded native ad, extending BaseAd and delivered through
 * NativeAdListener.onAdsLoaded. It offers creative fields (title, description, icon and image
 * URLs, button text, app name, price, image size, position) and hooks for a NativeAdEventListener
 * and a VideoProgressListener. Views are bound through registerView or registerViewForInteraction,
 * and lifecycle calls are resume, pause, release and destroy, with isPaused reporting the pause
 * state. It closely mirrors AdObject but names some members differently, such as getButtonText
 * against getButtonLabel and getVideoDuration against getDuration.
 */
package com.bytedance.msdk.api.ads.events.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdNetworkInfo;
import com.bytedance.msdk.api.ads.events.data.AdInfo;
import com.bytedance.msdk.api.ads.events.data.AdSettings2;
import com.bytedance.msdk.api.ads.events.data.VideoProgressListener;
import com.bytedance.msdk.base.BaseAd;
import com.bytedance.msdk.base.VideoController;

import java.util.List;
import java.util.Map;

public interface NativeAd extends BaseAd {

    @Nullable
    Map<String, Object> getExtraInfo();

    boolean isValid();

    boolean isVideoAd();

    /**
     * Deprecated, like getDeepLink and getVideoController; isVideoAd is declared alongside it
     * without deprecation.
     */
    @Deprecated
    boolean isVideo();

    @Nullable
    String getTitle();

    @Nullable
    String getIconUrl();

    @Nullable
    String getDescription();

    double getPrice();

    @Nullable
    String getSource();

    @Deprecated
    @Nullable
    String getDeepLink();

    @Nullable
    String getButtonText();

    @Nullable
    List<String> getImageUrls();

    int getImageMode();

    void setAdListener(NativeAdEventListener adListener);

    void setVideoListener(VideoProgressListener videoProgressListener);

    int getVideoDuration();

    @Nullable
    AdInfo getAdInfo();

    void resume();

    void pause();

    void registerView(@NonNull Activity mActivity, @NonNull ViewGroup container, @NonNull List<View> clickViews,
                      @Nullable List<View> creativeViews, @Nullable List<View> otherViews, AdSettings2 mSettings);

    @Nullable
    String getAppName();

    @Deprecated
    @Nullable
    VideoController getVideoController();

    void setMuted(boolean isMute);

    int getAdType();

    @Nullable
    String getAdId();

    int getImageWidth();

    int getImageHeight();

    @Nullable
    AdNetworkInfo getNetworkInfo();

    @Nullable
    AdNetworkInfo getMediationInfo();

    void registerViewForInteraction(ViewGroup mContainer, List<View> mClickView, List<View> mCreativeView, List<View> mImpressionView, List<View> mRegisterView, View mTopView);

    void release();

    boolean isPaused();

    /**
     * Returns a NativeAdView here, where AdObject.getAdView returns a plain View; both may be
     * null.
     */
    @Nullable
    NativeAdView getAdView();

    @Nullable
    View getAdImageView();

    View getAdContainer();

    int getPosition();

    void destroy();

    @Nullable
    Map<String, Object> getExtras();
}
