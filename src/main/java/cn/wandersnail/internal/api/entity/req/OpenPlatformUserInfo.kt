/*
 * Open base class holding the nullable profile fields that each platform login request inherits.
 */
package cn.wandersnail.internal.api.entity.req

open class OpenPlatformUserInfo {
    var nickname: String? = null
    var figureUrl: String? = null
    var sex: Int? = null
    var province: String? = null
    var city: String? = null
}
