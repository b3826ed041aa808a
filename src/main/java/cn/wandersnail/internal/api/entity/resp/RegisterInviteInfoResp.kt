package cn.wandersnail.internal.api.entity.resp

/**
 * 注册邀请用户，返回根数据
 */
class RegisterInviteInfoResp : DataResp<RegisterInviteInfo>()
