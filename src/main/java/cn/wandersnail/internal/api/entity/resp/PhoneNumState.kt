package cn.wandersnail.internal.api.entity.resp

/**
 * 手机号状态
 */
class PhoneNumState {
    /**
     * 手机号
     */
    var mobile: String? = null

    /**
     * 所属省或直辖市
     */
    var area: String? = null

    /**
     * 手机号类型
     */
    var numberType: String? = null

    /**
     * 状态
     */
    var status: Int? = null

    /**
     * 免充话费状态。0：未充值；1：充值失败，2：充值成功
     */
    var chargesStatus: Int? = null

    /**
     * 上一次记录的状态时间
     */
    var lastTime: Long? = null
}
