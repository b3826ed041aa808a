/*
 * Response type binding DataResp to UserDetailInfo, which carries user fields plus VIP info.
 */
package cn.wandersnail.internal.api.entity.resp

class UserInfoResp : DataResp<UserDetailInfo>()
