/* No-fill stand-in for the Mintegral ad SDK, which is not in this build: called members only. */
package com.mbridge.msdk.out;

/** The reward of a closed video; no video is ever shown here, so none is ever handed out. */
public class RewardInfo {
    public boolean isCompleteView() {
        return false;
    }

    public String getRewardName() {
        return "";
    }

    public String getRewardAmount() {
        return "";
    }
}
