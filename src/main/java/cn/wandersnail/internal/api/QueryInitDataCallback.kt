/*
 * On a successful app-config response, caches the AppUniversal, adopts its HTTP transfer settings
 * on the Api, and fills in the IP and location fields. Location values only fill Api fields that
 * are still empty, and are written only when both IP and province are non-empty.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.AppConfigResp
import cn.wandersnail.internal.api.entity.resp.AppUniversal

class QueryInitDataCallback(
    callback: RespDataCallback<AppUniversal>,
    private val api: Api,
    c: Class<AppConfigResp>
) :
    Api.Callback<AppConfigResp, AppUniversal>(c, "APP配置获取失败", callback) {
    override fun onSuccessResp(data: AppUniversal) {
        //保存数据
        api.cache.cache(data)
        //保存HTTP传输配置
        api.httpTransConfig = data.httpTransConfig
        //保存IP归属地
        val ip = data.ipGeoInfo?.ip
        val province = data.ipGeoInfo?.province
        if (!ip.isNullOrEmpty() && !province.isNullOrEmpty()) {
            //内存中没有值时才保存
            if (api.ipAddress.isEmpty()) {
                api.ipAddress = ip
            }
            if (api.ipGeoProvince.isEmpty()) {
                api.ipGeoProvince = province
            }
            if (api.ipGeoCity.isEmpty()) {
                api.ipGeoCity = data.ipGeoInfo!!.city!!
            }
            if (api.ipGeoAddress.isEmpty()) {
                // The address is the province followed directly by the city with no separator;
                // province "A" and city "B" give "AB".
                api.ipGeoAddress = province + data.ipGeoInfo!!.city
            }
            // An entry is added to the Api's per-IP cache only when none exists yet for this IP,
            // so an earlier entry is kept.
            if (api.getIpGeoFromCache(ip) == null) {
                api.cacheIpGeo(Api.IpGeoCache().apply {
                    this.ip = ip
                    this.province = province
                    this.city = data.ipGeoInfo!!.city!!
                    this.address = province + data.ipGeoInfo!!.city
                })
            }
        }
    }
}
