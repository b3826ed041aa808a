/*
 * Concrete DataResp whose data field holds a ContinuousSignInResult.
 */
package cn.wandersnail.internal.api.entity.resp

class ContinuousSignInResultResp : DataResp<ContinuousSignInResult>()
