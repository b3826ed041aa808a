/*
 * Adapts the Oppo rewarded video SDK to the mediation rewarded-video adapter contract. A load
 * reads pos_id from the server extras and initialises the SDK through OppoATInitManager. Only
 * after that succeeds does it create and load a RewardVideoAd with one shared callback object.
 * That callback forwards the load result to the init manager, and playback, click, reward and
 * close events to the impression listener.
 */
package com.anythink.network.oppo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

import java.util.Map;

public class OppoATRewardedVideoAdapter extends CustomRewardVideoAdapter {

    private static final String TAG = OppoATRewardedVideoAdapter.class.getSimpleName();

    private String placementId;

    private RewardVideoAd rewardVideoAd;
    /**
     * Set when a close has been reported. onVideoPlayClose and onLandingPageClose both check it,
     * so whichever arrives first reports the close and the other is ignored.
     */
    private boolean isClosed = false;

    /**
     * True only when the load came through startBiddingRequest; it is passed on to the init
     * manager along with the ad's ECPM when loading succeeds.
     */
    private boolean isBidding;

    private IRewardVideoAdListener adListener = new IRewardVideoAdListener() {
        @Override
        public void onAdFailed(String msg) {
        }

        @Override
        public void onAdSuccess() {
            // The loaded ad and its ECPM go to the init manager together with the isBidding flag
            // and both the bidding and load listeners.
            OppoATInitManager.getInstance().handleAdCacheLoadedCallback(isBidding, rewardVideoAd, rewardVideoAd.getECPM(), mBiddingListener, mLoadListener);
        }

        @Override
        public void onVideoPlayStart() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayStart();
            }
        }

        @Override
        public void onVideoPlayClose(long playTime) {
            if (!isClosed){
                isClosed = true;
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdClosed();
                }
            }
        }

        @Override
        public void onVideoPlayComplete() {

            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayEnd();
            }
        }

        @Override
        public void onVideoPlayError(String msg) {
            if (mImpressionListener != null) {
                // The SDK gives only a message, so it is used as both the error code and the error
                // text.
                mImpressionListener.onRewardedVideoAdPlayFailed(msg, msg);
            }
        }

        @Override
        public void onAdClick(long playTime) {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayClicked();
            }
        }

        @Override
        public void onLandingPageOpen() {
            // Opening a landing page clears the flag, so closing that page later reports a close
            // even if the video close was already reported.
            isClosed = false;
        }

        @Override
        public void onLandingPageClose() {
            if (!isClosed){
                isClosed = true;
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdClosed();
                }
            }
        }

        @Override
        public void onReward(Object... objects) {
            if (mImpressionListener != null) {
                mImpressionListener.onReward();
            }
        }

        @Override
        public void onAdFailed(int code, String msg) {
            // The integer code is turned into a string for the load-failure report.
            notifyATLoadFail(String.valueOf(code), msg);
        }
    };

    @Override
    public int baseOnAdapterBridgeVersion() {
        return OppoATInitManager.getInstance().getAdapterBridgeVersion();
    }

    @Override
    public void destory() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroyAd();
        }

        isClosed = false;

        adListener = null;
    }

    @Override
    public String getNetworkName() {
        return OppoATInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return OppoATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public boolean isAdReady() {
        return rewardVideoAd != null && rewardVideoAd.isReady();
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        readPlacementId(serverExtras, localExtras);

        // An empty or missing pos_id fails the load before the SDK is initialised.
        if (TextUtils.isEmpty(placementId)) {
            notifyATLoadFail("", "oppo: pos_id is empty.");
            return;
        }

        // The application context, not the caller's, is passed to init and to the RewardVideoAd.
        final Context appContext = context.getApplicationContext();
        OppoATInitManager.getInstance().initSDK(appContext, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                loadRewardVideo(appContext);
            }

            @Override
            public void onFail(String s) {
                notifyATLoadFail("", s);
            }
        });
    }

    @Override
    public void show(Activity activity) {
        if (rewardVideoAd != null) {
            rewardVideoAd.showAd();
        }

        // Resetting the flag after showing lets the close of this showing be reported.
        isClosed = false;
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // Bidding reuses the normal load path; setting the flag first is what marks the eventual
        // success callback as a bid.
        isBidding = true;
        loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }

    private void readPlacementId(Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // Only serverExtras is read; localExtras plays no part in choosing the placement.
        String serverPosId = ATInitMediation.getStringFromMap(serverExtras, "pos_id");

        placementId = serverPosId;
    }

    private void loadRewardVideo(Context context) {
        // Each load starts with the close flag cleared and creates a new RewardVideoAd bound to
        // the shared callback object.
        isClosed = false;
        RewardVideoAdParams adParams = new RewardVideoAdParams.Builder().build();
        rewardVideoAd = new RewardVideoAd(context, placementId, adListener);
        rewardVideoAd.loadAd(adParams);
    }

}
