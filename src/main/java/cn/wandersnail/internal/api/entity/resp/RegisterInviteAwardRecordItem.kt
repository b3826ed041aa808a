package cn.wandersnail.internal.api.entity.resp

/**
 * 注册邀请记录中的每个item
 */
class RegisterInviteAwardRecordItem {
    /**
     * id
     */
    var id: Long? = null

    /**
     * 被邀请用户id
     */
    var userId: String? = null

    /**
     * 昵称
     */
    var nickname: String? = null

    /**
     * 获取vip天数
     */
    var days: Float? = null

    /**
     * 时间
     */
    var time: Long? = null

    /**
     * 邀请人获得vip的原因。1：邀请人签到，获得1天vip，2：注册邀请奖励，3：被邀请人签到，获得1天vip
     */
    var reason: Int? = null
}
