/*
 * Concrete DataResp whose data field holds a LoginVO.
 */
package cn.wandersnail.internal.api.entity.resp

class LoginResp : DataResp<LoginVO>()
