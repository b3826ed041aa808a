package cn.melbevel.netdebugger.entity

/**
 * 广告控制信息
 */
class AdCtrlInfo {
    /**
     * 时间戳
     */
    var time: Long? = null

    /**
     * 是否可以展示广告
     */
    var canShow: Boolean? = null
}
