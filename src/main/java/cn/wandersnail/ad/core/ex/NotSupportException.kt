package cn.wandersnail.ad.core.ex

/**
 * 不支持的广告类型抛出异常
 */
class NotSupportException : Exception()
