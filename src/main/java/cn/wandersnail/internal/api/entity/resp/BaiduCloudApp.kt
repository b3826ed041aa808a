/*
 * Holds the type, apiKey, appId and secretKey of one entry in AppUniversal.baiduCloudApps, all
 * nullable strings.
 */
package cn.wandersnail.internal.api.entity.resp

class BaiduCloudApp {
    var type: String? = null
    var apiKey: String? = null
    var appId: String? = null
    var secretKey: String? = null
}
