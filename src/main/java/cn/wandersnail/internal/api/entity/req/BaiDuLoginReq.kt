/*
 * Baidu login request: the inherited profile fields plus API key, openId and unionId.
 */
package cn.wandersnail.internal.api.entity.req

//百度登录信息
class BaiDuLoginReq : OpenPlatformUserInfo() {
    var apiKey: String? = null
    var openId: String? = null
    var unionId: String? = null
}
