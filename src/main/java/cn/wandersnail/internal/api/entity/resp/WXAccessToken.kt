/*
 * Gson-mapped token holder; openId and unionId read JSON keys "openid" and "unionid".
 */
package cn.wandersnail.internal.api.entity.resp

import com.google.gson.annotations.SerializedName

class WXAccessToken {
    var accessToken: String? = null
    @SerializedName("openid")
    var openId: String? = null
    @SerializedName("unionid")
    var unionId: String? = null
}
