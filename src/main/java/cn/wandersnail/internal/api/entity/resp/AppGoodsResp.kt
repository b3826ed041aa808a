/*
 * Response wrapper whose DataResp payload is a list of AppGoods.
 */
package cn.wandersnail.internal.api.entity.resp

class AppGoodsResp : DataResp<List<AppGoods>>()
