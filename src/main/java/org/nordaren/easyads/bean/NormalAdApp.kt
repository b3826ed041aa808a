/*
 * Fields stay null until filled, so readers must handle null, codeList included.
 */
package org.nordaren.easyads.bean

/**
 * 直接请求（非聚合）的ADN应用，带其下的广告位；由服务端配置经Gson填充
 */
class NormalAdApp {
    var appId: String? = null
    var appKey: String? = null
    var codeList: List<NormalAdCode>? = null
}
