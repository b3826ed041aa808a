/*
 * Concrete DataResp whose data field holds a list of IcpInfo.
 */
package cn.wandersnail.internal.api.entity.resp

class IcpInfoListResp : DataResp<List<IcpInfo>>()
