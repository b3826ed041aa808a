/*
 * Receives the winning bid after a mediated ad is shown, along with each recorded loader's bid
 * price.
 */
package org.nordaren.easyads.gm

import org.nordaren.easyads.gm.custom.AdnAdLoader

internal interface BiddingResultCallback {

    /**
     * 竞价结果，出价最高的价格
     */
    fun onBiddingResult(
        winner: BiddingWinner,
        /**
         * 要竞胜平台的价格
         */
        priceMap: Map<AdnAdLoader, Double>
    )

}
