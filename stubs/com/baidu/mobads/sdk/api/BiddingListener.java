/* No-fill stand-in for the Baidu ad SDK, which is not in this build: called members only. */
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

/** Hears whether a bidding report was taken. */
public interface BiddingListener {
    void onBiddingResult(boolean result, String msg, HashMap<String, Object> remarks);
}
