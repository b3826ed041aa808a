/*
 * Response wrapper whose DataResp payload is an AppUniversal.
 */
package cn.wandersnail.internal.api.entity.resp

class AppConfigResp : DataResp<AppUniversal>()
