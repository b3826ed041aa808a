/*
 * Holds a sign-in streak rule: required days, VIP days awarded as a Float so fractions fit, and an
 * enabled flag.
 */
package cn.wandersnail.internal.api.entity.resp

class ContinuousSignInConfig {
    /**
     * 连续签到天数
     */
    var signInDays: Int? = null

    /**
     * 奖励的vip天数
     */
    var awardVipDays: Float? = null
    /**
     * 是否启用连续签到
     */
    var enabled: Boolean? = null
}
