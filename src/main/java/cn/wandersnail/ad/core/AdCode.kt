/*
 * One ad slot id with its ad type, render type and enabled flag, matched by AdAccount.getCode.
 */
package cn.wandersnail.ad.core

/**
 * 每个平台的广告id
 *
 */
class AdCode {

    var codeId: String? = null
    /**
     * 广告类型，如banner、feed、instl、splash、reward_video
     */
    var type: String? = null
    var ratio: String? = null
    /**
     * 渲染类型
     */
    var renderType: Int? = 0
    var enabled: Boolean? = false
}
