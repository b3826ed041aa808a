/*
 * Holds one pairing result as index scores and text sections, all nullable strings, so indexes
 * arrive as text and missing JSON keys stay null.
 */
package cn.wandersnail.internal.api.entity.resp

class ZodiacPairing {
    /**
     * 配对指数
     */
    var pairingIdx: String? = null
    /**
     * 专一指数
     */
    var compassionIdx: String? = null
    /**
     * 长久指数
     */
    var longevityIdx: String? = null
    /**
     * 结果回顾
     */
    var resultsRvw: String? = null
    /**
     * 爱情建议
     */
    var loveAdvc: String? = null
    /**
     * 配对比例
     */
    var pairedProportions: String? = null
    /**
     * 注意事项
     */
    var precautions: String? = null
}
