/* No-fill stand-in for the Mintegral ad SDK, which is not in this build: called members only. */
package com.mbridge.msdk.mbbid.out;

/** Why a bid lost, sent back with BidResponsed.sendLossNotice. */
public class BidLossCode {
    private final int code;

    private BidLossCode(int code) {
        this.code = code;
    }

    public static BidLossCode bidPriceNotHighest() {
        return new BidLossCode(102);
    }

    public static BidLossCode bidTimeOut() {
        return new BidLossCode(2);
    }

    public static BidLossCode bidWinButNotShow() {
        return new BidLossCode(3);
    }
}
