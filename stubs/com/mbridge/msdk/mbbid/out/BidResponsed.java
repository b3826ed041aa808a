/* No-fill stand-in for the Mintegral ad SDK, which is not in this build: called members only. */
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

/** A bid answer; BidManager here never wins a bid, so none is ever handed out. */
public class BidResponsed {
    public String getBidToken() {
        return "";
    }

    public String getPrice() {
        return "";
    }

    public String getCur() {
        return "";
    }

    public void sendWinNotice(Context context) {
    }

    public void sendLossNotice(Context context, BidLossCode code) {
    }
}
