/*
 * Describes one account linked to the user: display data, an identifier, the kind of identity and
 * whether it is the one currently logged in. BoundAccountResp carries a list of these.
 */
package cn.wandersnail.internal.api.entity.resp

class BoundAccount {
    /**
     * 用户昵称
     */
    var nickname: String? = null
    /**
     * 身份标识
     */
    var identifier: String? = null
    /**
     * 用户头像
     */
    var figureUrl: String? = null
    /**
     * IDENTITY_TYPE_*
     */
    var identityType: String? = null
    /**
     * 是否当前登录的账号
     */
    var currentLogin: Boolean? = null

    /**
     * These eight strings are the values identityType is meant to match; the field itself is a
     * plain String, so any other value passes through unchecked.
     */
    companion object {
        /**
         * 用户名
         */
        const val IDENTITY_TYPE_USERNAME = "username"

        /**
         * 手机
         */
        const val IDENTITY_TYPE_MOBILE = "mobile"

        /**
         * 邮箱
         */
        const val IDENTITY_TYPE_EMAIL = "email"

        /**
         * QQ
         */
        const val IDENTITY_TYPE_QQ = "qq"

        /**
         * 微信
         */
        const val IDENTITY_TYPE_WEIXIN = "weixin"

        /**
         * 微博
         */
        const val IDENTITY_TYPE_WEIBO = "weibo"

        /**
         * 百度
         */
        const val IDENTITY_TYPE_BAIDU = "baidu"

        /**
         * 抖音
         */
        const val IDENTITY_TYPE_DOUYIN = "douyin"
    }
}
