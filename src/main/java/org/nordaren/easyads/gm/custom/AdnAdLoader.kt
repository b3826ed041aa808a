/*
 * Gives every custom-ADN loader the same view of its per-load state: the default members read and
 * write the loader's AdnLoadState, so a base loader only supplies state, and the bidding result
 * lands there through onBiddingResult.
 */
package org.nordaren.easyads.gm.custom

import com.bytedance.sdk.openadsdk.AdSlot
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BaseGMAd
import org.nordaren.easyads.gm.BiddingResultCallback
import org.nordaren.easyads.gm.BiddingWinner
import org.nordaren.easyads.gm.GroMoreAdProvider

/**
 * A custom-ADN loader under GroMore: it bids with its own ADN and hears the bidding result.
 */
internal interface AdnAdLoader : BiddingResultCallback {

    fun adn(): GroMoreADN?

    /** What this loader keeps of the current load; each base loader holds one. */
    val state: AdnLoadState

    /**
     * Null whenever EasyAds runs with a provider other than GroMoreAdProvider.
     */
    val adProvider: GroMoreAdProvider? get() = EasyAds.adProvider as? GroMoreAdProvider

    /** The ADN's slot id of the current load. */
    val codeId: String? get() = state.codeId

    val winner: BiddingWinner? get() = state.winner

    val biddingAdnMap: Map<AdnAdLoader, Double>? get() = state.biddingAdnMap

    var biddingResultNotified: Boolean
        get() = state.biddingResultNotified
        set(value) {
            state.biddingResultNotified = value
        }

    val loadFailed: Boolean get() = state.loadFailed

    /**
     * Keeps the winner and every bidder's price until the next load's reset clears them.
     */
    override fun onBiddingResult(winner: BiddingWinner, priceMap: Map<AdnAdLoader, Double>) {
        state.winner = winner
        state.biddingAdnMap = priceMap
    }

    /** The GroMore ad this load serves, which GM*Ad hands over in the AdSlot. */
    fun gmAd(adSlot: AdSlot): BaseGMAd? = adSlot.mediationAdSlot?.extraObject?.get(GM_AD) as? BaseGMAd

    /**
     * Tags each line with the runtime class's simple name, so every concrete loader logs under its
     * own name.
     */
    fun logD(msg: String) = EasyAds.logger.d("[${javaClass.simpleName}] $msg")

    fun logE(msg: String) = EasyAds.logger.e("[${javaClass.simpleName}] $msg")

    companion object {
        /** AdSlot扩展对象的键：GroMore广告把自己交给自定义ADN */
        const val GM_AD = "easyads_gm_ad"
    }
}
