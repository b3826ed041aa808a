/*
 * Goods record with nullable identifiers, a name, an integer type code, prices and two numbered
 * discount field pairs.
 */
package cn.wandersnail.internal.api.entity.resp

class Goods {
    var id: Int? = null
    var detailGoodsId: Int? = null
    var name: String? = null
    /** 商品类型 */
    var type: Int? = null
    var originPrice: Float? = null
    var nowPrice: Float? = null
    var discountMinNum1: Int? = null
    var wholesaleDiscount1: Float? = null
    var discountMinNum2: Int? = null
    var wholesaleDiscount2: Float? = null
    /**
     * Unlike every other field here, starts at 0 rather than null.
     */
    var stock: Int? = 0
}
