/*
 * Holds one bid result: a code id and an ADN name with its eCPM. Bids sort by price and are equal
 * only when all three fields match.
 */
package org.nordaren.easyads.bean

data class BiddingAdn(
    val codeId: String,
    val adnName: String,
    val ecpm: Double) : Comparable<BiddingAdn> {

    /**
     * Ordering uses ecpm alone, so 1.5 sorts before 2.0, and two bids with the same price return 0
     * even when codeId or adnName differ.
     */
    override fun compareTo(other: BiddingAdn): Int {
        return ecpm.compareTo(other.ecpm)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BiddingAdn

        if (codeId != other.codeId) return false
        if (adnName != other.adnName) return false
        return ecpm == other.ecpm
    }

    // adnName is left out of the hash; equal objects still hash equally
    override fun hashCode(): Int {
        var result = codeId.hashCode()
        result = 31 * result + ecpm.hashCode()
        return result
    }

    override fun toString(): String {
        return "BiddingAdn【codeId = $codeId，adnName = $adnName，price = $ecpm】"
    }
}
