/*
 * Response carrying a nullable Boolean data flag on top of Resp.
 */
package cn.melbevel.netdebugger.data.remote.entity

class AdCanShowResp : Resp() {
    var data: Boolean? = null
}
