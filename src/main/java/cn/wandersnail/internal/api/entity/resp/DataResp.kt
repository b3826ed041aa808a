/*
 * Generic envelope that adds a nullable data payload to Resp, and each subclass fixes T.
 */
package cn.wandersnail.internal.api.entity.resp

open class DataResp<T> : Resp() {
    var data: T? = null
}
