package cn.wandersnail.internal.api.entity.resp

/**
 * 返回注册邀请好友记录
 */
class RegisterInviteAwardRecordResp : DataResp<RegisterInviteAwardRecord>()
