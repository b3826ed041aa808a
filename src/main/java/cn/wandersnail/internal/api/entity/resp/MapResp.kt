/*
 * Concrete DataResp whose data field is an untyped map with String keys.
 */
package cn.wandersnail.internal.api.entity.resp

class MapResp : DataResp<Map<String, Any>>()
