/*
 * Show intervals per ad type; getInterval dispatches by a type key, the others answer per type.
 */
package cn.wandersnail.ad.core

interface IShowInterval {
    fun getInterval(platform: String?, type: String): Int
    fun splash(platform: String?): Int
    fun banner(platform: String?): Int
    fun instl(platform: String?): Int
    fun rewardVideo(platform: String?): Int
    fun native_(platform: String?): Int
}
