/* No-fill stand-in for the Pangle (GroMore mediation) ad SDK, which is not in this build: called members only. */
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.Map;

/**
 * A custom network loader under GroMore. GroMore is absent here: it never asks a loader to load,
 * and the reports a loader makes reach no one.
 */
public abstract class MediationCustomBaseLoader {
    private int biddingType;
    private String adm;

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig config);

    /** 0 waterfall, 1 client bidding, 2 server bidding. */
    public boolean isClientBidding() {
        // The stub never sets biddingType or adm, so both bidding checks give false and getAdm
        // gives null; under GroMore they follow the bidding type set for the slot.
        return biddingType == 1;
    }

    public boolean isServerBidding() {
        return biddingType == 2;
    }

    /** The server-bidding payload, when there is one. */
    public String getAdm() {
        return adm;
    }

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.ADN_NO_READY_API;
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public void callLoadSuccess() {
    }

    public void callLoadSuccess(double price) {
    }

    public void callLoadFail(int code, String msg) {
    }

    public void callAdVideoCache() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
