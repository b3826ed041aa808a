/*
 * Response wrapper whose DataResp payload is an AppDownloadInfo.
 */
package cn.wandersnail.internal.api.entity.resp

class AppDownloadInfoResp : DataResp<AppDownloadInfo>()
