package org.nordaren.easyads.taku

import org.nordaren.easyads.bean.GroMoreApp

/**
 * Taku（AnyThink）聚合的广告提供者：media的ADN列表用于在日志中给出平台名称。
 * EasyAds.init没有Taku请求方式，不会创建它。
 */
class TakuAdProvider(val media: GroMoreApp)
