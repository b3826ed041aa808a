/*
 * Holds the optional ad data and app universal settings, both null until assigned.
 */
package cn.wandersnail.internal.entity

import cn.wandersnail.ad.core.AdData
import cn.wandersnail.internal.api.entity.resp.AppUniversal

class AppConfig {
    var ad: AdData? = null
    var universal: AppUniversal? = null
}
