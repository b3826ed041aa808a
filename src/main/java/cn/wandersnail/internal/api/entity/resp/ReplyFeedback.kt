/*
 * A reply to user feedback: its text and a Date timestamp.
 */
package cn.wandersnail.internal.api.entity.resp

import java.util.Date

class ReplyFeedback {
    /**
     * 意见反馈回复内容
     */
    var content: String? = null

    /**
     * 反馈时间
     */
    var createTime: Date? = null
}
