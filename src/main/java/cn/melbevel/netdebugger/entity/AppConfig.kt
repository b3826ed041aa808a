package cn.melbevel.netdebugger.entity

import cn.wandersnail.ad.core.AdData
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.entity.RecommendApp

/**
 * app配置
 */
class AppConfig {
    /**
     * 统一的接口服务域名根路径
     */
    var baseUrl: String? = null

    /**
     * 应用内推荐应用列表
     */
    var recommendApps: List<RecommendApp>? = null

    /**
     * 不推荐的应用列表
     */
    var notRecommendApps: List<String>? = null

    /**
     * 广告信息
     */
    var ad: AdData? = null

    /**
     * 协议地址，{语言：地址}
     */
    var agreementUrl: Map<String, String>? = null

    /**
     * 隐私政策地址，{语言：地址}
     */
    var policyUrl: Map<String, String>? = null

    /**
     * 是否推荐万能调试助手
     */
    var recommendUniversalDebugging: Boolean? = null

    /**
     * 万能调试助手信息
     */
    var universal: AppUniversal? = null
}
