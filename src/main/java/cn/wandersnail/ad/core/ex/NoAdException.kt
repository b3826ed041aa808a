package cn.wandersnail.ad.core.ex

/**
 * 没广告可刷抛出的异常
 */
class NoAdException : Exception()
