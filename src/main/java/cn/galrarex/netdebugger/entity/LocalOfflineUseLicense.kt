/*
 * Mutable license record holding timing fields and a device id string.
 */
package cn.galrarex.netdebugger.entity

class LocalOfflineUseLicense {
    /**
     * 这个授权能生效时的手机开机时间
     */
    var elapsedRealtime: Long = 0
    var startTime: Long = 0
    var expireTime: Long = 0
    var devIds: String = ""
}
