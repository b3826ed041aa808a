/*
 * Loads and shows an Oppo interstitial for the mediation layer. A load checks for an Activity and
 * a pos_id, waits for the shared SDK init, then creates the ad with the shared listener. The
 * listener turns SDK events into load, bid, show, close and click notifications. A bidding request
 * runs the same load with the bidding flag set, which routes the ready event to the bidding
 * listener instead of the load listener.
 */
package com.anythink.network.oppo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

import java.util.Map;

public class OppoATInterstitialAdapter extends CustomInterstitialAdapter {

    private static final String TAG = OppoATInterstitialAdapter.class.getSimpleName();
    private boolean adReady;
    private InterstitialAd interstitialAd;
    private String placementId;
    /**
     * Shared by every load; destory nulls it, so a later load would pass null to setAdListener.
     */
    private IInterstitialAdListener adListener = new IInterstitialAdListener() {

        @Override
        public void onAdFailed(int code, String msg) {
            notifyATLoadFail(String.valueOf(code), msg);
        }

        @Override
        public void onAdReady() {
            // Set before reporting, so isAdReady already returns true when the mediation layer
            // reacts.
            adReady = true;

            // The bidding flag picks the path. True sends a C2S cache result with the ad's ECPM to
            // mBiddingListener, and false reports onAdCacheLoaded to mLoadListener. No ads are
            // passed, so the bid result carries a null ad.
            OppoATInitManager.getInstance().handleAdCacheLoadedCallback(bidding, interstitialAd, interstitialAd.getECPM(), mBiddingListener, mLoadListener);
        }

        @Override
        public void onAdFailed(String msg) {
        }

        @Override
        public void onAdShow() {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdShow();
            }
        }

        @Override
        public void onAdClose() {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClose();
            }
        }

        @Override
        public void onAdClick() {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClicked();
            }
        }
    };

    /**
     * Set only by startBiddingRequest and never cleared here.
     */
    private boolean bidding;

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String,
            Object> serverExtras, Map<String, Object> localExtras) {
        // The Activity is needed later to construct the InterstitialAd, so other contexts fail
        // before any SDK init.
        if (!(context instanceof Activity)) {
            notifyATLoadFail("", "oppo: context must be activity");
            return;
        }
        readPlacementId(serverExtras, localExtras);
        if (TextUtils.isEmpty(placementId)) {
            notifyATLoadFail("", "oppo: pos_id is empty.");
            return;
        }
        OppoATInitManager.getInstance().initSDK(context, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                loadAd((Activity) context);
            }

            @Override
            public void onFail(String message) {
                notifyATLoadFail("", message);
            }
        });
    }

    private void readPlacementId(Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // Only the server extras are read; local extras are ignored.
        placementId = ATInitMediation.getStringFromMap(serverExtras, "pos_id");
    }

    private void loadAd(Activity activity) {
        interstitialAd = new InterstitialAd(activity, placementId);
        interstitialAd.setAdListener(adListener);
        interstitialAd.loadAd();
    }

    @Override
    public void destory() {
        if (interstitialAd != null) {
            interstitialAd.destroyAd();
        }
        adListener = null;
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public boolean isAdReady() {
        return adReady;
    }

    @Override
    public void show(Activity activity) {
        // Cleared before showing, so one loaded ad reports ready for a single show only.
        adReady = false;
        if (interstitialAd != null) {
            interstitialAd.showAd();
        }
    }

    @Override
    public String getNetworkSDKVersion() {
        return OppoATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return OppoATInitManager.getInstance().getNetworkName();
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localParams, ATBiddingListener biddingListener) {
        this.bidding = true;
        loadCustomNetworkAd(context, serverExtras, localParams);
        return true;
    }

    @Override
    public int baseOnAdapterBridgeVersion() {
        return OppoATInitManager.getInstance().getAdapterBridgeVersion();
    }
}
