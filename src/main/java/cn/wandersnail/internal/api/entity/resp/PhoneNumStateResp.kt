package cn.wandersnail.internal.api.entity.resp

/**
 * 获取手机号状态
 */
class PhoneNumStateResp : DataResp<List<PhoneNumState>>()
