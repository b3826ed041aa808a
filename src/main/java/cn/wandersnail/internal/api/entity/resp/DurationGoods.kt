/*
 * Pairs a duration amount with an integer unit code, and both are nullable.
 */
package cn.wandersnail.internal.api.entity.resp

class DurationGoods {
    var duration: Int? = null
    /** 时长单位 */
    var unit: Int? = null
}
