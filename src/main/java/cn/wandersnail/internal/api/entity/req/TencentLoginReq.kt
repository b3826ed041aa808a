/*
 * Tencent login request: the inherited profile fields plus unionId, openId and clientId.
 */
package cn.wandersnail.internal.api.entity.req

//腾讯登录信息
class TencentLoginReq : OpenPlatformUserInfo() {
    var unionId: String? = null
    var openId: String? = null
    var clientId: String? = null
}
