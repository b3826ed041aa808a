package org.nordaren.easyads.bean

/**
 * GroMore（穿山甲聚合）应用，带其下的ADN和广告位
 */
class GroMoreApp(
    val appId: String,
    val enabled: Boolean,
    val adnList: List<GroMoreADN>,
    val codeList: List<GroMoreCode>,
)
