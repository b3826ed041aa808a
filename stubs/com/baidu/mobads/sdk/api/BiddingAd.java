/* No-fill stand-in for the Baidu ad SDK, which is not in this build: called members only. */
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.LinkedHashMap;

/** What the SDK's bidding ad types share: none is ever loaded, so none is ready and no bidding report is taken. */
abstract class BiddingAd {
    public boolean isReady() {
        return false;
    }

    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener listener) {
        reportNoAd(listener);
    }

    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener listener) {
        reportNoAd(listener);
    }

    private static void reportNoAd(BiddingListener listener) {
        if (listener != null) listener.onBiddingResult(false, "no ad loaded: ad SDK not in this build", new HashMap<>());
    }
}
