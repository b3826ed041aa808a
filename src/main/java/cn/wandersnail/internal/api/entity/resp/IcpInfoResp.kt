/*
 * Concrete DataResp whose data field holds one IcpInfo.
 */
package cn.wandersnail.internal.api.entity.resp

class IcpInfoResp : DataResp<IcpInfo>()
