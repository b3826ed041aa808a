/*
 * Response type binding DataResp to a plain String payload.
 */
package cn.wandersnail.internal.api.entity.resp

class StringResp : DataResp<String>()
