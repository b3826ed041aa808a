package cn.melbevel.netdebugger.entity

/**
 * 手机信息
 */
class PhoneInfo {
    /**
     * IMEI
     */
    var imei: String? = null

    /**
     * MAC地址
     */
    var mac: String? = null

    /**
     * OAID
     */
    var oaid: String? = null
}
