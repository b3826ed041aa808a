/*
 * Goods entry with nullable ids, name, prices and sort fields, plus a checked flag that starts as
 * false.
 */
package cn.wandersnail.internal.api.entity.resp

import cn.wandersnail.commons.util.StringUtils

class AppGoods {
    var cdkeyDetailUrl: String? = null
    var checked = false
    var detailGoods: Any? = null
    var goodsId: Int? = null
    var detailGoodsId: Int? = null
    var name: String? = null
    var nowPrice: Float? = null
    var originPrice: Float? = null
    var recommend: Boolean? = null
    var sortNo: Int? = null
    var type: Int? = null

    /**
     * Recomputed on each read: a null price gives an empty string, otherwise the Float's toString
     * text is passed through StringUtils.subZeroAndDot; originPriceStr does the same for
     * originPrice.
     */
    val nowPriceStr: String
        get() = nowPrice?.let { StringUtils.subZeroAndDot(it.toString()) } ?: ""
    val originPriceStr: String
        get() = originPrice?.let { StringUtils.subZeroAndDot(it.toString()) } ?: ""
}
