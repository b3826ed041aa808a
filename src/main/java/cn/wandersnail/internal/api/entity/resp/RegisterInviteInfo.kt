package cn.wandersnail.internal.api.entity.resp

/**
 * 注册邀请用户，返回的对象就一个根数据对象
 */
class RegisterInviteInfo {
    /**
     * 用户的邀请码
     */
    var code: String? = null

    /**
     * 邀请人每次签到，获得的vip天数，<=0说明没有开启此项
     */
    var inviterSignInBonusVipDays: Float? = null

    /**
     * 被邀请人每次签到，邀请人获得的vip天数，<=0说明没有开启此项
     */
    var inviterBonusVipDays: Float? = null

    /**
     * 邀请人在被邀请人第一次注册时获得的奖励vip天数，<=0说明没有开启此项
     */
    var inviteeBonusVipDays: Float? = null

    /**
     * 邀请记录
     */
    var records: List<RegisterInviteRecord>? = null
}
