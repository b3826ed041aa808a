/*
 * Fuel prices per province, with each grade's price kept as a nullable string rather than a
 * number.
 */
package cn.wandersnail.internal.api.entity.resp

class OilPrice {
    var prov: String? = null
    /** 0号柴油 */
    var p0: String? = null
    /** 89号汽油 */
    var p89: String? = null
    /** 92号汽油 */
    var p92: String? = null
    /** 95号汽油 */
    var p95: String? = null
    /** 98号汽油 */
    var p98: String? = null
}
