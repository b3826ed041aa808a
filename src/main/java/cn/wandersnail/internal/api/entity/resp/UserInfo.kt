/*
 * Open so that subclasses can add fields; all three properties default to null until assigned.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * 用户信息
 */
open class UserInfo {
    var id: String? = null
    var nickname: String? = null
    var figureUrl: String? = null
}
