/*
 * Initializes the Oppo ad SDK once per process and fans the outcome out to every adapter that
 * asked in the meantime. It also turns a loaded ad into either a client-side bid result or a plain
 * load notification. initSDK takes the first caller through the real SDK init while later callers
 * queue their callbacks under the lock. finishCallbacks drains the queue and clears the
 * initializing flag, and only a successful SDK callback sets initialized, so after a failure the
 * next call tries again. The custom controller and age provider are read only when an init starts.
 */
package com.anythink.network.oppo;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingListenerExt;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.ATCustomLoadListenerExt;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.network.baidu.BidTokenUtils;
import com.heytap.msp.mobad.api.ClassifyByAgeProvider;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.MobCustomController;
import com.heytap.msp.mobad.api.ad.IBidding;
import com.heytap.msp.mobad.api.listener.IInitListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class OppoATInitManager extends ATInitMediation {

    private static final String TAG = "OppoATInitManager";
    private final Object lock = new Object();
    private static OppoATInitManager instance = null;
    /**
     * Callbacks waiting for the init in progress; created by the first caller and emptied by
     * finishCallbacks.
     */
    private List<MediationInitCallback> callbacks;
    private boolean initialized;
    /**
     * Refreshed from ATSDK on each init attempt; only the value 1 turns on the OUID status in the
     * init params.
     */
    private int personalizedStatus = 0;
    private MobCustomController customController;
    private ClassifyByAgeProvider ageProvider;
    private AtomicBoolean initializing = new AtomicBoolean(false);

    private OppoATInitManager() {

    }

    public static OppoATInitManager getInstance() {
        if (instance == null) {
            synchronized (OppoATInitManager.class) {
                if (instance == null) {
                    instance = new OppoATInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public String getNetworkName() {
        return "Oppo";
    }

    @Override
    public String getAdapterVersion() {
        return "9.4.0.1.0";
    }

    @Override
    public String getNetworkVersion() {
        return OppoATConst.getNetworkVersion();
    }

    @Override
    public String getNetworkSDKClass() {
        return "com.heytap.msp.mobad.api.MobAdManager";
    }

    @Override
    public void initSDK(Context context, Map<String, Object> serverExtras, MediationInitCallback callback) {
        String appId;
        // Once init has succeeded, callbacks succeed at once without touching the lock or the SDK.
        if (this.initialized) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            synchronized (this.lock){
                // A caller arriving during an init in progress only queues its callback and relies
                // on the first caller's finishCallbacks to answer it.
                if (this.initializing.get()) {
                    if (callback != null) {
                        this.callbacks.add(callback);
                    }
                    return;
                } else {
                    if (this.callbacks == null) {
                        this.callbacks = new ArrayList<>();
                    }
                    this.initializing.set(true);
                }
            }

            if (callback != null) {
                // Added under the lock; other callers may already be queuing once initializing is
                // true, which happens after the list exists.
                synchronized (this.lock) {
                    this.callbacks.add(callback);
                }
            }

            appId = getStringFromMap(serverExtras, "app_id");

            // An empty app_id fails every queued callback, including ones queued meanwhile, and
            // resets initializing; with code "" the message becomes " | oppo init failed: app_id
            // is empty".
            if (TextUtils.isEmpty(appId)) {
                finishCallbacks(false, "", "oppo init failed: app_id is empty");
                return;
            }

            // An error while reading the consent status is printed and ignored, leaving the value
            // from the previous attempt (0 at first).
            try {
                this.personalizedStatus = ATSDK.getPersionalizedAdStatus();
            } catch (Throwable t) {
                t.printStackTrace();
            }

            InitParams.Builder builder = new InitParams.Builder();
            builder.setDebug(ATSDK.isNetworkLogDebug());
            if (customController != null) {
                builder.setMobCustomController(customController);
            }
            if (ageProvider != null) {
                builder.setClassifyByAgeProvider(ageProvider);
            }

            builder.setAppOUIDStatus(personalizedStatus == 1);
            InitParams initParams = builder.build();

            try {
                MobAdManager.getInstance().init(context.getApplicationContext(), appId, initParams, new IInitListener() {
                    @Override
                    public void onSuccess() {
                        // Success is handled on the thread pool, and initialized is set first:
                        // callers arriving after that take the fast path, while those arriving
                        // before it are queued and answered by finishCallbacks.
                        runOnThreadPool(new Runnable() {
                            @Override
                            public void run() {
                                initialized = true;
                                finishCallbacks(true, null, null);
                            }
                        });
                    }

                    @Override
                    public void onFailed(String s) {
                        finishCallbacks(false, "", s);
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
                finishCallbacks(false, "oppo init failed:", e.getMessage());
            }
        }
    }

    @Override
    public int getAdapterBridgeVersion() {
        return 1;
    }

    /**
     * finalFlag selects the bidding path. On that path the first ad (or null) is sent with a
     * success result carrying ecpm in RMB cents and a notice wrapping bidding, but only to an
     * ATBiddingListenerExt. Otherwise all ads go to an ATCustomLoadListenerExt, and listeners of
     * other types get nothing.
     */
    public void handleAdDataLoadedCallback(boolean finalFlag, IBidding bidding, double ecpm, ATBiddingListener biddingListener, ATCustomLoadListener customLoadListener, BaseAd... ads) {
        if (finalFlag) {
            BaseAd ad = (ads != null && ads.length > 0) ? ads[0] : null;

            if (biddingListener instanceof ATBiddingListenerExt) {
                ((ATBiddingListenerExt) biddingListener).onC2SBiddingResultWithData(
                        ATBiddingResult.success(ecpm, BidTokenUtils.buildToken(new StringBuilder(), ""), new OppoATBiddingNotice(bidding), ATAdConst.CURRENCY.RMB_CENT)
                        , ad);
            }
        } else {
            if (customLoadListener instanceof ATCustomLoadListenerExt) {
                ((ATCustomLoadListenerExt) customLoadListener).onAdDataLoadedWithAds(ads);
            }
        }
    }

    /**
     * Same split as handleAdDataLoadedCallback, but it reports a cached ad and accepts any
     * non-null listener instead of requiring the Ext types.
     */
    public void handleAdCacheLoadedCallback(boolean finalFlag, IBidding bidding, double ecpm, ATBiddingListener biddingListener, ATCustomLoadListener customLoadListener, BaseAd... ads) {
        if (finalFlag) {
            BaseAd ad = (ads != null && ads.length > 0) ? ads[0] : null;

            if (biddingListener != null) {
                biddingListener.onC2SBiddingResultWithCache(
                        ATBiddingResult.success(ecpm, BidTokenUtils.buildToken(new StringBuilder(), ""), new OppoATBiddingNotice(bidding), ATAdConst.CURRENCY.RMB_CENT)
                        , ad);
            }
        } else {
            if (customLoadListener != null) {
                customLoadListener.onAdCacheLoaded(ads);
            }
        }
    }

    /**
     * Read only when initSDK builds its params, so it does not change an init that has already
     * run.
     */
    public void setCustomController(MobCustomController customController) {
        this.customController = customController;
    }

    public void setClassifyByAgeProvider(ClassifyByAgeProvider ageProvider) {
        this.ageProvider = ageProvider;
    }

    /**
     * Answers each queued non-null callback while holding the lock, then empties the queue and
     * clears initializing so the next initSDK call starts a fresh attempt. A failure passes code +
     * " | " + err, so code "" and err "timeout" give " | timeout".
     */
    private void finishCallbacks(boolean ok, String code, String err) {
        synchronized (lock) {
            for (int i = 0, size = callbacks.size(); i < size; i++) {
                MediationInitCallback callback = callbacks.get(i);
                if (callback != null) {
                    if (ok) {
                        callback.onSuccess();
                    } else {
                        callback.onFail(code + " | " + err);
                    }
                }
            }
            callbacks.clear();
            initializing.set(false);
        }
    }
}
