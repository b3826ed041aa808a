/*
 * Response type binding DataResp to a list of PhoneWebTool entries.
 */
package cn.wandersnail.internal.api.entity.resp

class PhoneWebToolResp : DataResp<List<PhoneWebTool>>()
