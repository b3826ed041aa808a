/*
 * Pairs an open-platform identifier with its app key, where platform is meant to hold one of the
 * companion's string constants.
 */
package cn.wandersnail.internal.api.entity.resp

class OpenPlatformInfo {
    /**
     * 所在开放平台，使用[PLATFORM_WEIBO]等常量值表示
     */
    var platform: String? = null
    var appKey: String? = null

    /**
     * There are five identifiers for platform, and each value is a fixed mixed-case string such as
     * WeiXin, not the Chinese label above it.
     */
    companion object{
        /**
         * 微博
         */
        const val PLATFORM_WEIBO = "WeiBo"
        /**
         * QQ
         */
        const val PLATFORM_QQ = "QQ"
        /**
         * 微信
         */
        const val PLATFORM_WEIXIN = "WeiXin"
        /**
         * 百度
         */
        const val PLATFORM_BAIDU = "BaiDu"
        /**
         * 抖音
         */
        const val PLATFORM_DOUYIN = "DouYin"
    }
}
