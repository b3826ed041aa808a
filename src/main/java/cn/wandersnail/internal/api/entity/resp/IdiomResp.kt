/*
 * Concrete DataResp whose data field holds an Idiom.
 */
package cn.wandersnail.internal.api.entity.resp

class IdiomResp : DataResp<Idiom>()
