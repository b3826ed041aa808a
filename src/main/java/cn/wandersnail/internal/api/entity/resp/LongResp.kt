/*
 * Concrete DataResp whose data field holds a Long value.
 */
package cn.wandersnail.internal.api.entity.resp

class LongResp : DataResp<Long>()
