/*
 * Response type binding DataResp to a single UserConsumables record.
 */
package cn.wandersnail.internal.api.entity.resp

class UserConsumablesResp : DataResp<UserConsumables>()
