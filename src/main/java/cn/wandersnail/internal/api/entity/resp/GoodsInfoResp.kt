/*
 * Concrete DataResp whose data field holds a single Goods.
 */
package cn.wandersnail.internal.api.entity.resp

class GoodsInfoResp : DataResp<Goods>()
