/*
 * Response type binding DataResp to a list of OilPrice entries.
 */
package cn.wandersnail.internal.api.entity.resp

class TodayOilPriceResp : DataResp<List<OilPrice>>()
