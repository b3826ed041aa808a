/*
 * Holds the consecutive sign-in day count and the last sign-in time, and either may be null.
 */
package cn.wandersnail.internal.api.entity.resp

class ContinuousSignInRecord {
    /**
     * 连续签到天数
     */
    var count: Int? = null
    /**
     * 最后签到时间
     */
    var lastSignInTime: Long? = null
}
