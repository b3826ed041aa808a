package cn.wandersnail.ad.core.ex

/**
 * 达到时长限制抛出的异常
 */
class MaxTimeException : Exception()
