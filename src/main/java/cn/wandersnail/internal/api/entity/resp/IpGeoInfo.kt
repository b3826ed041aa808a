/*
 * IP lookup result with location and ISP strings, the queried ip and a nullable cache flag.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * IP地理信息
 */
class IpGeoInfo {
    /** 省份 */
    var province: String? = null
    /** 城市 */
    var city: String? = null
    /** 区域 */
    var district: String? = null
    /** 网络供应商 */
    var isp: String? = null
    var ip: String? = null
    var cache: Boolean? = null
}
