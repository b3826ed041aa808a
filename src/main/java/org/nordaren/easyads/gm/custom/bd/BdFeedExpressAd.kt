package org.nordaren.easyads.gm.custom.bd

import com.baidu.mobads.sdk.api.ExpressResponse
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd

/**
 * 百度模板信息流广告：交给GroMore的一条百度模板信息流
 */
class BdFeedExpressAd(val response: ExpressResponse) : MediationCustomNativeAd()
