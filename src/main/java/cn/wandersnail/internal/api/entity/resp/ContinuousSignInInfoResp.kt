/*
 * Concrete DataResp whose data field holds a ContinuousSignInInfo.
 */
package cn.wandersnail.internal.api.entity.resp

class ContinuousSignInInfoResp : DataResp<ContinuousSignInInfo>()
