/*
 * Result of a consecutive sign-in, with one nullable flag that stays null when not set.
 */
package cn.wandersnail.internal.api.entity.resp

class ContinuousSignInResult {
    /**
     * 是否获得过额外获得的天数
     */
    var awarded: Boolean? = null
}
