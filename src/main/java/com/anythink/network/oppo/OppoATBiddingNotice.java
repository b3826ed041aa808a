/*
 * Reports the outcome of one client-side bid back to the IBidding object of a loaded ad. A win
 * sends the runner-up price and then the own price; a loss sends a reason code, a winner group and
 * the winning price. Prices are rounded to whole ints and declared as RMB cents, and each report
 * drops the reference, so only the first win or loss call reaches the SDK.
 */
package com.anythink.network.oppo;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATInitMediation;
import com.heytap.msp.mobad.api.ad.IBidding;

import java.util.Map;

public class OppoATBiddingNotice implements ATBiddingNotice {

    IBidding bidding;

    public static final String MOB = "mob";
    public static final String OTHER = "other";
    public static final String TAG = "OppoATBiddingNotice";

    public OppoATBiddingNotice(IBidding bidding) {
        this.bidding = bidding;
    }

    @Override
    public void notifyBidDisplay(boolean isWin, final double lossPrice) {

    }

    @Override
    public void notifyBidWin(final double winnerPrice, double secondPrice, Map<String, Object> serverExtra) {
        // Rounds to the nearest int, so 12.5 becomes 13 and 12.4 becomes 12.
        final int price = (int) Math.round(winnerPrice);
        final int bestEcpm2 = (int) Math.round(secondPrice);

        if (bidding != null) {
            bidding.notifyRankWin(bestEcpm2);
            bidding.setBidECPM(price);
        }
        // Cleared even when already null, so any later win or loss call does nothing.
        bidding = null;
    }

    @Override
    public void notifyBidLoss(final String winnerNetworkName, final double winnerPrice, Map<String, Object> serverExtra) {
        int adn_id = ATInitMediation.getIntFromMap(serverExtra, "adn_id", -1); // mob
        // Throws NullPointerException on a null name before the switch is reached.
        winnerNetworkName.getClass();
        int winReason = 0;// OPPO reason
        // Names "102", "103" and "104" give reason 1, "2" gives reason 2, and any other name gives
        // reason 4.
        switch (winnerNetworkName) {
            case "103":// fall through
            case "102":// fall through
            case "104":
                winReason = 1;
                break;
            case "2":
                winReason = 2;
                break;
            default:
                winReason = 4;
                break;
        }

        String agentName = OTHER;
        if (adn_id == 1 || adn_id == 2) {
            agentName = MOB;
        }

        final int price = (int) Math.round(winnerPrice);
        if (bidding != null) {
            bidding.notifyRankLoss(winReason, agentName, price);
        }

        bidding = null;
    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        return ATAdConst.CURRENCY.RMB_CENT;
    }
}
