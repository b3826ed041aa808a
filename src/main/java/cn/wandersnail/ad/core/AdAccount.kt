/*
 * Describes one ad account on an ad platform and the ad codes it owns, and looks codes up by ad
 * type and render type. The type helpers such as getBannerCode all go through getCode with a fixed
 * type string, while hasEnabledCode and isCodeExists only test whether a code of that type is
 * present.
 */
package cn.wandersnail.ad.core

/**
 * 广告数据
 *
 */
class AdAccount : IWeight {
    /**
     * id
     */
    var id: Int? = null

    /**
     * 所属到谁
     */
    var owner: String? = null

    /**
     * 广告平台，{@link AdPlatform#value}
     */
    var platform: String? = null

    /**
     * 联盟appId
     */
    var unionAppId: String? = null

    /**
     * 联盟app名称
     */
    var unionAppName: String? = null

    /**
     * 账号是否有效
     */
    var enabled: Boolean? = false

    /**
     * 是否是备用
     */
    var secondary: Boolean? = false

    /**
     * 权重
     */
    var weight: Int? = 1

    /**
     * 多个广告
     */
    var codes: List<AdCode>? = null

    /**
     * Resolves the platform string by comparing it with each AdPlatform value; an unknown or null
     * platform gives null.
     */
    val adPlatform: AdPlatform?
        get() {
            for (value in AdPlatform.values()) {
                if (value.value == platform) {
                    return value
                }
            }
            return null
        }

    /**
     * A null weight counts as 1.
     */
    override fun weightValue(): Int {
        return weight ?: 1
    }

    /**
     * False when codes is null; enabled must be exactly true, so a null enabled does not count.
     */
    fun hasEnabledCode(type: String): Boolean {
        return codes?.any { it.type == type && it.enabled == true } == true
    }

    fun getCode(type: String, renderType: Int): AdCode? {
        codes?.let { list ->
            for (code in list) {
                val t = code.renderType
                // Codes whose renderType is null never match, and enabled is not checked here;
                // with codes banner/0 and banner/1, getBannerCode(1) returns the second.
                if (code.type == type && t != null && renderType == t) {
                    return code
                }
            }
        }
        return null
    }

    fun isCodeExists(type: String): Boolean {
        return codes?.any { it.type == type } == true
    }

    fun getBannerCode(renderType: Int): AdCode? {
        return getCode("banner", renderType)
    }

    fun getNativeCode(renderType: Int): AdCode? {
        return getCode("feed", renderType)
    }

    fun getInstlCode(renderType: Int): AdCode? {
        return getCode("instl", renderType)
    }

    fun getSplashCode(renderType: Int): AdCode? {
        return getCode("splash", renderType)
    }

    /**
     * The splash code to load: render type 1 when it is enabled and has a code id, otherwise
     * render type 0, which callers still check.
     */
    fun getPreferredSplashCode(): AdCode? {
        return getSplashCode(1)?.takeIf { !it.codeId.isNullOrEmpty() && it.enabled == true } ?: getSplashCode(0)
    }

    fun getRewardVideoCode(renderType: Int): AdCode? {
        return getCode("reward_video", renderType)
    }
}
