/*
 * Mutable description of a remote peer: device details plus host and port, all null until filled.
 */
package cn.galrarex.netdebugger.entity

class XieNetRemoteInfo {
    var appVersion: String? = null
    var brand: String? = null
    var display: String? = null
    var host: String? = null
    var model: String? = null
    var os: String? = null
    var port: Int? = null
}
