/*
 * Adds one nullable secretData string on top of Resp's code and message.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * 带有secretData字符串字段的，约定为需要解密后提取数据的api响应结构。这里只是定义它的结构，这个字符串一般为根据data参数请求所得的结果，属于秘密信息
 */
open class SecretDataResp : Resp() {
    var secretData: String? = null
}
