/*
 * The checks are substring tests: 中国广东 gives true, 中国香港 gives false, and an empty address gives
 * false.
 */
package cn.wandersnail.ad.core

/**
 * 广告工具
 */
object AdUtil {
    /**
     * 地址是否在中国大陆：含“中国”，且不是港澳台
     */
    fun isChinaMainland(address: String): Boolean {
        return address.contains("中国") && listOf("香港", "澳门", "台湾").none { address.contains(it) }
    }
}
