package cn.wandersnail.ad.core

/**
 * 广告bean
 *
 */
class AdBean<T: BaseAd>(val provider: PlatformAdProvider?, val ad: T?)
