/*
 * Holds the winning shown ad: its slot id, ADN name and eCPM. hashCode covers all three fields,
 * and toString prints them in a readable form for logs.
 */
package org.nordaren.easyads.gm

internal data class BiddingWinner(
    /**
     * 获胜广告位ID
     */
    val codeId: String,
    /**
     * 获胜的ADN平台
     */
    val adnName: String,
    /**
     * 获胜的价格
     */
    val price: Double,
) {

    override fun hashCode(): Int {
        var result = codeId.hashCode()
        result = 31 * result + adnName.hashCode()
        result = 31 * result + price.hashCode()
        return result
    }

    override fun toString(): String = "BiddingWinner【codeId = $codeId，adnName = $adnName，price = $price】"

}
