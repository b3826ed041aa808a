/*
 * Message record whose createTime and expirationTime stay raw strings, unlike the Date in
 * Feedback.
 */
package cn.wandersnail.internal.api.entity.resp

class Message {
    var id: Int? = null
    var title: String? = null
    var content: String? = null
    /** 详细url地址 */
    var detailUrl: String? = null
    var createTime: String? = null
    var expirationTime: String? = null
}
