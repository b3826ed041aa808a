/*
 * Fixes DataResp's type argument to AppVersion, giving a concrete, non-generic class for this
 * response.
 */
package cn.wandersnail.internal.api.entity.resp

class AppVersionResp : DataResp<AppVersion>()
