/*
 * Loads Oppo template native ads and reports progress through OppoATNativeLoadListener in two
 * stages. First, onAdSuccess wraps each returned view in an OppoATNativeExpressAd and reports them
 * as loaded. Then each per-view render callback counts down a shared counter, and at zero the
 * rendered views are matched back to their ads and reported together. Click, close and show
 * callbacks are routed to the ad whose view they name, using the view list, ad list and counter
 * fields shared by all callbacks.
 */
package com.anythink.network.oppo;

import android.content.Context;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDKUtils;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OppoATNativeExpressHandler {

    private static final String TAG = OppoATNativeExpressHandler.class.getSimpleName();

    private Context context;
    private NativeTempletAd nativeTempletAd;

    private String placementId;
    private INativeTempletAdListener adListener;

    private int adWidth;
    private int adHeight;

    /**
     * Views that have rendered so far in the current batch; the list is cleared once a batch is
     * reported.
     */
    private List<INativeTempletAdView> templetAdViews;
    /**
     * Ads built from the most recent successful load, used to map SDK views back to their
     * wrappers.
     */
    private List<OppoATNativeExpressAd> expressAds;

    /**
     * Single-element array holding the number of render callbacks still outstanding; it is set in
     * buildAds and nulled once a batch with at least one rendered view is reported.
     */
    int[] renderCounter;

    public OppoATNativeExpressHandler(Context context, Map<String, Object> localMap, String placementId) {
        this.context = context;
        this.placementId = placementId;
        // The size defaults to the full screen in pixels. A positive key_width or key_height in
        // the local map replaces it, while zero or a missing value keeps the screen size.
        adWidth = context.getResources().getDisplayMetrics().widthPixels;
        int inLocalWidth = ATInitMediation.getIntFromMap(localMap, "key_width");
        if (inLocalWidth > 0) {
            adWidth = inLocalWidth;
        }

        adHeight = context.getResources().getDisplayMetrics().heightPixels;
        int inLocalHeight = ATInitMediation.getIntFromMap(localMap, "key_height");
        if (inLocalHeight > 0) {
            adHeight = inLocalHeight;
        }
    }

    public void load(OppoATNativeLoadListener listener) {

        // The pixel sizes pass through ATSDKUtils.px2dip because the SDK size builder takes dp.
        NativeAdSize adSize = new NativeAdSize.Builder().setWidthInDp(ATSDKUtils.px2dip(context, adWidth)).setHeightInDp(ATSDKUtils.px2dip(context, adHeight)).build();

        templetAdViews = new ArrayList<>();

        adListener = new INativeTempletAdListener() {
            @Override
            public void onAdClick(INativeTempletAdView adView) {
                OppoATNativeExpressAd oppoATNativeExpressAd = findExpressAd(adView);
                if (oppoATNativeExpressAd != null) {
                    oppoATNativeExpressAd.notifyAdClicked();
                }
            }

            @Override
            public void onAdClose(INativeTempletAdView adView) {
                OppoATNativeExpressAd oppoATNativeExpressAd = findExpressAd(adView);
                if (oppoATNativeExpressAd != null) {
                    oppoATNativeExpressAd.notifyAdDislikeClick();
                }
            }

            @Override
            public void onAdFailed(NativeAdError nativeAdError) {
                if (listener != null) {
                    listener.notifyError(String.valueOf(nativeAdError.getCode()), nativeAdError.getMsg());
                }
            }

            @Override
            public void onAdShow(INativeTempletAdView adView) {
                OppoATNativeExpressAd oppoATNativeExpressAd = findExpressAd(adView);
                if (oppoATNativeExpressAd != null) {
                    oppoATNativeExpressAd.notifyAdImpression();
                }
            }

            @Override
            public void onAdSuccess(List<INativeTempletAdView> list) {
                if (list != null && !list.isEmpty()) {
                    if (listener != null) {
                        // buildAds runs while the arguments are evaluated, so the render counter
                        // is set before notifyLoaded is called and before any render callback can
                        // count it down.
                        listener.notifyLoaded(list, buildAds(list), nativeTempletAd);
                    }
                } else {
                    if (listener != null) {
                        listener.notifyError("", "INativeTempletAdView list is empty");
                    }
                }
            }

            @Override
            public void onRenderFailed(NativeAdError nativeAdError, INativeTempletAdView adView) {
                // Failed renders count toward the batch too, so the batch still completes. With
                // three views loaded, two successes and one failure bring the counter from 3 to 0,
                // and the two rendered views are reported. If all three fail, the list is empty
                // and an error is reported instead.
                if (renderCounter != null && renderCounter.length > 0) {
                    renderCounter[0] -= 1;
                    if (renderCounter[0] == 0) {
                        if (templetAdViews.isEmpty()) {
                            if (listener != null) {
                                listener.notifyError("", "INativeTempletAdView is Render Failed");
                            }
                        } else {
                            if (listener != null) {
                                listener.notifyRenderSuccess(templetAdViews, matchAds(templetAdViews), nativeTempletAd);
                            }

                            templetAdViews.clear();
                            renderCounter = null;
                        }
                    }
                }
            }

            @Override
            public void onRenderSuccess(INativeTempletAdView adView) {
                // The view is added before the count check so the final callback's own view is
                // included in the reported batch.
                templetAdViews.add(adView);

                if (renderCounter != null && renderCounter.length > 0) {
                    renderCounter[0] -= 1;
                    if (renderCounter[0] == 0) {
                        if (listener != null) {
                            listener.notifyRenderSuccess(templetAdViews, matchAds(templetAdViews), nativeTempletAd);
                        }

                        templetAdViews.clear();
                        renderCounter = null;
                    }
                }
            }
        };

        // The field is assigned before loadAd so the callbacks, which pass it to the listener, see
        // the new instance.
        nativeTempletAd = new NativeTempletAd(context, placementId, adSize, adListener);
        nativeTempletAd.loadAd();
    }

    private CustomNativeAd[] buildAds(List<INativeTempletAdView> list) {
        // Each loaded view is expected to produce one render callback, so the counter starts at
        // the list size.
        renderCounter = new int[]{list.size()};

        // A separate count, shared by every ad built here, tracks how many of them remain
        // undestroyed.
        int[] refCount = new int[]{list.size()};

        List<OppoATNativeExpressAd> ads = new ArrayList<>();
        for (INativeTempletAdView templetAdView : list) {
            ads.add(new OppoATNativeExpressAd(nativeTempletAd, templetAdView, refCount));
        }
        expressAds = ads;

        return ads.toArray(new CustomNativeAd[(ads.size())]);
    }

    private CustomNativeAd[] matchAds(List<INativeTempletAdView> list) {
        // Matching is by reference, and the result follows the order in which views rendered; a
        // view with no built ad is skipped.
        List<OppoATNativeExpressAd> matchedAds = new ArrayList<>();
        for (INativeTempletAdView templetAdView: list) {
            for (OppoATNativeExpressAd expressAd: expressAds) {
                if (templetAdView == expressAd.getINativeTempletAdView()) {
                    matchedAds.add(expressAd);
                    break;
                }
            }
        }
        return matchedAds.toArray(new CustomNativeAd[matchedAds.size()]);
    }

    private OppoATNativeExpressAd findExpressAd(INativeTempletAdView view) {
        // Returns the ad whose view is the same object as the callback's view, or null when none
        // matches, in which case the callers do nothing.
        for (OppoATNativeExpressAd expressAd: expressAds) {
            if (expressAd.getINativeTempletAdView() == view) {
                return expressAd;
            }
        }
        return null;
    }

    public interface OppoATNativeLoadListener {
        void notifyError(String code, String msg);

        void notifyLoaded(List<INativeTempletAdView> list, CustomNativeAd[] customNativeAds, NativeTempletAd nativeTempletAd);

        void notifyRenderSuccess(List<INativeTempletAdView> list, CustomNativeAd[] customNativeAds, NativeTempletAd nativeTempletAd);
    }
}
