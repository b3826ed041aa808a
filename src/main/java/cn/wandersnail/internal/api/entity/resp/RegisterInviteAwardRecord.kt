/*
 * Pairs the total VIP days earned from invitations with the per-invite award items.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * 注册邀请好友记录，只有一个根属性
 */
class RegisterInviteAwardRecord {
    /**
     * 总获得天数
     */
    var totalDays: Float? = null

    var records: List<RegisterInviteAwardRecordItem>? = null
}
