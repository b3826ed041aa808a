package org.nordaren.easyads.gm.custom

import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingResultCallback

/**
 * A custom-ADN loader under GroMore: it bids with its own ADN and hears the bidding result.
 */
internal interface AdnAdLoader : BiddingResultCallback {

    fun adn(): GroMoreADN?
}
