/*
 * Binds DataResp's payload type to WXAccessToken so responses parse typed.
 */
package cn.wandersnail.internal.api.entity.resp

class WXAccessTokenResp: DataResp<WXAccessToken>()
