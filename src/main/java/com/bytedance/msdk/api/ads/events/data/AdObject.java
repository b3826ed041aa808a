/*
 * Contract for a loaded ad object, extending BaseAdObject; instances of this type reach
 * AdDataListener.onAdsLoaded. It exposes creative data (title, description, icon and image URLs,
 * price, rank, sizes), setters for ad, view, dislike, video and download listeners, and lifecycle
 * calls: resume, pause, attachToWindow, close, refresh, release and destroy. Views are bound
 * either through registerView, which takes an activity and an AdSettings2, or through
 * registerViewForInteraction, which takes separate click, creative, impression and register lists
 * plus a top view. Members marked @Nullable may return null, so callers must check them.
 */
package com.bytedance.msdk.api.ads.events.data;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdNetworkInfo;
import com.bytedance.msdk.api.ads.events.AdDownloadListener;
import com.bytedance.msdk.api.ads.events.AdListener;
import com.bytedance.msdk.base.BaseAdObject;
import com.bytedance.msdk.base.VideoController;

import java.util.List;
import java.util.Map;

public interface AdObject extends BaseAdObject {

    @Nullable
    Map<String, Object> getExtraInfo();

    @Nullable
    Map<String, Object> getExtras();

    boolean isValid();

    boolean isVideoAd();

    boolean isExpressAd();

    /**
     * Deprecated, as are getDeepLink and getVideoController, so new code should avoid all three.
     */
    @Deprecated
    boolean isPlaying();

    int getDuration();

    @Nullable
    String getTitle();

    @Nullable
    String getFilterWords();

    @Nullable
    String getIconUrl();

    @Nullable
    String getDescription();

    double getPrice();

    @Nullable
    String getSourceName();

    @Deprecated
    @Nullable
    String getDeepLink();

    @Nullable
    String getButtonLabel();

    @Nullable
    List<String> getImageUrls();

    int getImageMode();

    void setAdListener(AdListener adListener);

    void setViewListener(AdViewCallback adViewListener);

    void setDislikeListener(AdDislikeListener dislikeListener);

    void setVideoListener(VideoProgressListener videoListener);

    int getWidth();

    int getRank();

    @Nullable
    AdInfo getAdInfo();

    void resume();

    void pause();

    void registerView(@NonNull Activity mActivity, @NonNull ViewGroup container, @NonNull List<View> clickViews,
                      @Nullable List<View> creativeViews, @Nullable List<View> otherViews, AdSettings2 mSettings);

    void registerViewForInteraction(ViewGroup mContainer, List<View> mClickView, List<View> mCreativeView, List<View> mImpressionView, List<View> mRegisterView, View mTopView);

    void attachToWindow();

    void close();

    @Nullable
    AdLoader getLoader();

    @Nullable
    AdNetworkInfo getNetworkInfo();

    @Nullable
    AdNetworkInfo getMediationInfo();

    @Deprecated
    VideoController getVideoController();

    void setMuted(boolean isMute);

    int getAdStyle();

    int getAdType();

    @Nullable
    String getSource();

    int getImageHeight();

    @Nullable
    View getAdView();

    View getAdContainer();

    void destroy();

    void setDownloadListener(AdDownloadListener downloadListener);

    void refresh();

    void release();
}
