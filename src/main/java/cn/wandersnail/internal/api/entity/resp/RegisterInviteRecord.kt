package cn.wandersnail.internal.api.entity.resp

/**
 * 注册邀请记录
 */
class RegisterInviteRecord {
    /**
     * 全局唯一id
     */
    var id: Long? = null

    /**
     * 邀请的用户id
     */
    var userId: String? = null

    /**
     * 邀请用户的昵称
     */
    var nickname: String? = null

    /**
     * 邀请时间
     */
    var time: Long? = null

    /**
     * 微信id，空字符串（""）说明是qq登录的
     */
    var unionId: String? = null

    /**
     * 包名,-1代表此用户是第一次登录
     */
    var pkgName: String? = null
}
