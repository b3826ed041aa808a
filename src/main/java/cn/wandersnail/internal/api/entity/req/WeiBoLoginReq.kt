/*
 * Weibo login request: the inherited profile fields plus app key and uid.
 */
package cn.wandersnail.internal.api.entity.req

//微博登录信息
class WeiBoLoginReq : OpenPlatformUserInfo() {
    var appKey: String? = null
    var uid: String? = null
}
