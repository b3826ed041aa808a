/*
 * Extends UserInfo with a nullable vipInfo holding the user's VIP details.
 */
package cn.wandersnail.internal.api.entity.resp

class UserDetailInfo : UserInfo() {
    /**
     * VIP信息
     */
    var vipInfo: VipInfo? = null


}
