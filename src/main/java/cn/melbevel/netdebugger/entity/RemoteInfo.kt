/*
 * Holds a remote peer's host, port and device details; every field is nullable and starts null.
 */
package cn.melbevel.netdebugger.entity

class RemoteInfo {
    var host: String? = null
    var port: Int? = null
    var appVersion: String? = null
    var os: String? = null
    var display: String? = null
    var brand: String? = null
    var model: String? = null
}
