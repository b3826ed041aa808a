/*
 * Holds an AppUniversal and an AdData2 together; both stay null until assigned.
 */
package cn.galrarex.netdebugger.entity

import cn.wandersnail.internal.api.entity.resp.AdData2
import cn.wandersnail.internal.api.entity.resp.AppUniversal

class AppConfig {
    var universal: AppUniversal? = null
    var adData: AdData2? = null
}
