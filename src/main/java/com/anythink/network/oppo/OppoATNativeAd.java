/*
 * Wraps one Oppo native advance ad as a self-rendered mediation native ad. The constructor copies
 * title, text, images, logo, compliance info and source type from the ad data. The host must call
 * getCustomAdContainer before prepare, because prepare binds the ad data to that container along
 * with the click, creative, compliance and media views. prepare also maps SDK callbacks to
 * impression, click and video notifications. clear and destroy undo the binding and release the
 * SDK objects.
 */
package com.anythink.network.oppo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceComplianceInfo;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.INativeComplianceListener;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OppoATNativeAd extends CustomNativeAd {

    public static final String TAG = "OppoATNativeAd";
    Context context;
    String placementId;
    /**
     * Created only by getCustomAdContainer; prepare passes whatever is here, null if that was not
     * called first.
     */
    NativeAdvanceContainer container;
    INativeAdvanceData adData;
    /**
     * Non-null only for creative types 13 and 16; collectClickViews and disableClickRecursive
     * treat it as one leaf and never descend into it.
     */
    MediaView mediaView;
    NativeAdvanceAd nativeAd;

    public OppoATNativeAd(Context context, String placementId, INativeAdvanceData data, NativeAdvanceAd nativeAd, Map<String, Object> localParams) {
        this.context = context;
        this.placementId = placementId;
        this.adData = data;
        this.nativeAd = nativeAd;
        fillAdInfo();
    }

    /**
     * Runs once from the constructor and assumes adData is non-null.
     */
    private void fillAdInfo() {
        setTitle(adData.getTitle());

        setDescriptionText(adData.getDesc());

        setCallToActionText(adData.getClickBnText());

        int creativeType = adData.getCreativeType();

        // Type 3 takes only the first icon file, as the icon URL; every other type collects all
        // non-empty image URLs, and the first becomes the main image.
        if (creativeType == 3) {
            List<INativeAdFile> images = adData.getIconFiles();
            if (images != null && !images.isEmpty()) {
                if (images.get(0) != null) { // 当作 icon 来使用
                    setIconImageUrl(images.get(0).getUrl());
                }
            }
        } else {

            List<INativeAdFile> images = adData.getImgFiles();
            List<String> imgUrls = new ArrayList<>();

            if (images != null && !images.isEmpty()) {
                for (INativeAdFile image : images) {
                    if (image != null && !TextUtils.isEmpty(image.getUrl())) {
                        imgUrls.add(image.getUrl());
                    }
                }

                // Files with URLs a, empty and b give the list [a, b] and main image a; if no file
                // has a URL, nothing is set.
                if (!imgUrls.isEmpty()) {
                    setImageUrlList(imgUrls);
                    setMainImageUrl(imgUrls.get(0));
                }

            }
        }
        // The logo file's URL becomes the ad choice icon.
        if (adData.getLogoFile() != null) {
            setAdChoiceIconUrl(adData.getLogoFile().getUrl());
        }

        INativeAdvanceComplianceInfo complianceInfo = adData.getComplianceInfo();
        if (complianceInfo != null) {
            // Exposed to the mediation layer as ad app info only when the SDK supplies compliance
            // data.
            setAdAppInfo(new OppoATDownloadAppInfo(complianceInfo));
        }

        // creative types that play video get a MediaView
        switch (adData.getCreativeType()) {
            case 13:
            case 16:
                // Types 13 and 16 set source type "1" and create a MediaView, 15 sets "2" without
                // one, and other types leave mAdSourceType untouched.
                mAdSourceType = "1";
                mediaView = new MediaView(context);
                break;
            case 15:
                mAdSourceType = "2";
                break;
        }
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        // After destroy adData is null and prepare does nothing.
        if (adData != null) {
            // 设置广告的互动类回调
            adData.setInteractListener(new INativeAdvanceInteractListener() {
                @Override
                public void onShow() {
                    notifyAdImpression();
                }

                @Override
                public void onClick() {
                    notifyAdClicked();
                }

                @Override
                public void onError(int code, String msg) {
                }
            });

            List<View> clickViews = nativePrepareInfo.getClickViewList();

            // Without explicit click views, every leaf view under the root becomes a click view,
            // plus the MediaView as a whole.
            if (clickViews == null || clickViews.isEmpty()) {
                clickViews = new ArrayList<>();
                collectClickViews(view, clickViews);
            }

            // Creative views default to an empty list; an ATNativePrepareExInfo can supply its own
            // list, which is used as is.
            List<View> creativeViews = new ArrayList<>();
            if (nativePrepareInfo instanceof ATNativePrepareExInfo) {
                ATNativePrepareExInfo tmp = (ATNativePrepareExInfo) nativePrepareInfo;
                List<View> creativeClickViewList = tmp.getCreativeClickViewList();
                if (creativeClickViewList != null) {
                    creativeViews = creativeClickViewList;
                }
            }

            adData.bindToView(context, container, clickViews, creativeViews);

            // Compliance views are bound only when the ad has compliance info, matching the check
            // in fillAdInfo.
            if (adData.getComplianceInfo() != null) {
                bindComplianceViews(nativePrepareInfo);
            }

            // Only ads whose creative type created a MediaView get video start, end and error
            // callbacks.
            if (mediaView != null) {
                adData.bindMediaView(context, mediaView, new INativeAdvanceMediaListener() {
                    @Override
                    public void onVideoPlayComplete() {
                        notifyAdVideoEnd();
                    }

                    @Override
                    public void onVideoPlayError(int code, String msg) {
                        notifyAdVideoVideoPlayFail(String.valueOf(code), msg);
                    }

                    @Override
                    public void onVideoPlayStart() {
                        notifyAdVideoStart();
                    }
                });
            }
        }
    }
    /**
     * Each of the three compliance click lists is copied from the Ex info when non-empty and stays
     * empty otherwise; the close and click listeners given to the SDK do nothing.
     */
    private void bindComplianceViews(ATNativePrepareInfo nativePrepareInfo) {
        List<View> privacyClickViews = new ArrayList<>();
        List<View> permissionClickViews = new ArrayList<>();
        List<View> appInfoClickViews = new ArrayList<>();

        if (nativePrepareInfo instanceof ATNativePrepareExInfo) {
            ATNativePrepareExInfo info = (ATNativePrepareExInfo) nativePrepareInfo;
            List<View> privacyClickViewList = info.getPrivacyClickViewList();
            List<View> permissionClickViewList = info.getPermissionClickViewList();
            List<View> appInfoClickViewList = info.getAppInfoClickViewList();

            if (privacyClickViewList != null && !privacyClickViewList.isEmpty()) {
                privacyClickViews.addAll(privacyClickViewList);
            }
            if (permissionClickViewList != null && !permissionClickViewList.isEmpty()) {
                permissionClickViews.addAll(permissionClickViewList);
            }
            if (appInfoClickViewList != null && !appInfoClickViewList.isEmpty()) {
                appInfoClickViews.addAll(appInfoClickViewList);
            }
        }

        adData.bindToComplianceView(context,
                privacyClickViews,
                new INativeComplianceListener() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onClick(View view) {
                    }
                },
                permissionClickViews,
                new INativeComplianceListener() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onClick(View view) {
                    }
                },
                appInfoClickViews,
                new INativeComplianceListener() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onClick(View view) {
                    }
                });

    }

    /**
     * Depth-first walk that adds each non-ViewGroup view in child order; the MediaView is added
     * itself instead of its children.
     */
    private void collectClickViews(View view, List<View> clickViews) {
        if (view instanceof ViewGroup && view != mediaView) {
            ViewGroup viewGroup = ((ViewGroup) view);

            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                collectClickViews(viewGroup.getChildAt(i), clickViews);
            }
        } else {
            clickViews.add(view);
        }
    }

    @Override
    public void clear(View view) {
        disableClickRecursive(view);
    }

    @Override
    public double getVideoDuration() {
        // Divides the SDK value by 1000, so 15000 becomes 15.0; returns 0 after destroy.
        return adData == null ? 0 : (adData.getVideoDuration() / 1000.0);
    }

    @Override
    public View getAdMediaView(Object... object) {
        return mediaView;
    }

    /**
     * Empties the container before the SDK ad and data are released. Every reference is nulled, so
     * a second destroy does nothing and isValid turns false.
     */
    @Override
    public void destroy() {
        context = null;
        if (container != null) {
            container.removeAllViews();
        }
        container = null;

        if (nativeAd != null) {
            nativeAd.destroyAd();
            nativeAd = null;
        }

        if (adData != null) {
            adData.release();
            adData = null;
        }
    }

    @Override
    public boolean isValid() {
        return adData != null && adData.isAdValid();
    }

    @Override
    public ViewGroup getCustomAdContainer() {
        // Builds a new container on each call, replacing the one prepare would bind to.
        container = new NativeAdvanceContainer(context);
        return container;
    }

    private void disableClickRecursive(View view) {
        if (view == null) {
            return;
        }

        // Mirrors collectClickViews: leaves, including the MediaView itself, lose their click
        // listener and clickability, while the MediaView's children are left as they are.
        if (view instanceof ViewGroup && view != mediaView) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View child = ((ViewGroup) view).getChildAt(i);
                disableClickRecursive(child);
            }

        } else {
            view.setOnClickListener(null);

            view.setClickable(false);
        }
    }
}
