/*
 * Login result carrying a token with its expires value, the UserInfo, the bound accounts and
 * several status flags, and all of them are nullable except loginType.
 */
package cn.wandersnail.internal.api.entity.resp

import com.google.gson.annotations.SerializedName

class LoginVO {
    var token: String? = null
    var userInfo: UserInfo? = null
    /** 是否是新注册的用户 */
    @SerializedName("isNewUser")
    var isNewUser: Boolean? = null
    /** 用户是否被拉入黑名单 */
    var blacklistUser: Boolean? = null
    var expires: Long? = null
    /** 登录方式 */
    var loginType: String = ""
    /** 是否进行了注册邀请 */
    var isRegInvited: Boolean? = null
    /** 已绑定的平台账号 */
    var boundAccounts: List<BoundAccount>? = null
    /** 是否有已支付的有效订单 */
    var hasValidOrders: Boolean? = null
}
