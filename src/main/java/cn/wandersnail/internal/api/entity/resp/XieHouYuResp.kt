/*
 * DataResp whose payload is the whole list of XieHouYu entries.
 */
package cn.wandersnail.internal.api.entity.resp

class XieHouYuResp: DataResp<List<XieHouYu>>()
