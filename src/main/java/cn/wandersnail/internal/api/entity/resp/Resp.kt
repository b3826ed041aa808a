/*
 * Base response holding a numeric code and a message. Success and the four token error states are
 * read by comparing code with fixed values, and CODE_OK (0) means success.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * 返回
 */
open class Resp {
    /**
     * 状态码
     */
    var code = 0

    /**
     * 信息
     */
    var msg = ""

    /**
     * 是否成功
     */
    val isSuccessful get() = code == CODE_OK

    /**
     * 令牌过期
     */
    val isTokenExpired get() = code == 1002

    /**
     * 非法令牌
     */
    val isTokenIllegal get() = code == 1001

    /**
     * token为空
     */
    val isTokenInvalid get() = code == 1004

    /**
     * 无token
     */
    val isTokenMissing get() = code == 1003

    /**
     * Because code defaults to 0, a Resp whose code is never set reports isSuccessful as true.
     */
    companion object {
        /**
         * 代表请求、订单处理成功的返回码
         */
        const val CODE_OK = 0
    }
}
