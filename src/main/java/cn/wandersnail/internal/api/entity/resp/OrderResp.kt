/*
 * Response type binding DataResp to a single OrderData payload.
 */
package cn.wandersnail.internal.api.entity.resp

class OrderResp : DataResp<OrderData>()
