/*
 * Holds an access token and open ID pair as nullable strings.
 */
package cn.wandersnail.internal.api.entity.resp

class DouYinAccessToken {
    var accessToken: String? = null
    var openId: String? = null
}
