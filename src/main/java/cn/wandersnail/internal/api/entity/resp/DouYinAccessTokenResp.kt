/*
 * Concrete DataResp whose data field holds a DouYinAccessToken.
 */
package cn.wandersnail.internal.api.entity.resp

class DouYinAccessTokenResp : DataResp<DouYinAccessToken>()
