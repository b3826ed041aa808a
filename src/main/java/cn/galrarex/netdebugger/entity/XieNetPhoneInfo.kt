/*
 * Mutable holder for three device identifiers, each null until set.
 */
package cn.galrarex.netdebugger.entity

class XieNetPhoneInfo {
    var imei: String? = null
    var mac: String? = null
    var oaid: String? = null
}
