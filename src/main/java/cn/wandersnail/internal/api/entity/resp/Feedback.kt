/*
 * Feedback entry with content, a creation Date, a version and a nested list of replies.
 */
package cn.wandersnail.internal.api.entity.resp

import java.util.Date

class Feedback {
    var content: String? = null
    var createTime: Date? = null
    var replies: List<ReplyFeedback>? = null
    var version: String? = null
}
