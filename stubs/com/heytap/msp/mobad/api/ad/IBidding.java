/* No-fill stand-in for the OPPO ad SDK, which is not in this build: called members only. */
package com.heytap.msp.mobad.api.ad;

public interface IBidding {
    int getECPM();

    void setBidECPM(int price);

    void notifyRankWin(int secondPrice);

    void notifyRankLoss(int reason, String winner, int winPrice);
}
