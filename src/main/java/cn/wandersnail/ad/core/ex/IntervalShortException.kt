package cn.wandersnail.ad.core.ex

/**
 * 刷新时间间隔短抛出的异常
 */
class IntervalShortException : Exception()
