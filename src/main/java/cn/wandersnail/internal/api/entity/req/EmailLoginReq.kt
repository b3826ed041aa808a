/*
 * Plain holder whose four nullable properties start as null until the caller sets them.
 */
package cn.wandersnail.internal.api.entity.req

//邮箱登录信息
class EmailLoginReq {
    var email: String? = null
    var password: String? = null
    var province: String? = null
    var city: String? = null
}
