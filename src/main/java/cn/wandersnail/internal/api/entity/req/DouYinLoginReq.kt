/*
 * Douyin login request: the inherited profile fields plus client key, openId and unionId.
 */
package cn.wandersnail.internal.api.entity.req

//抖音登录信息
class DouYinLoginReq : OpenPlatformUserInfo() {
    var clientKey: String? = null
    var openId: String? = null
    var unionId: String? = null
}
