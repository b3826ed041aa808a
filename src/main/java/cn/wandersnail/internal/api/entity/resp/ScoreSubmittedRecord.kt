/*
 * Response entity for a submitted rating and its comment. All fields are nullable and start as
 * null. The status string holds one of the three companion values, set once review is done or
 * pending.
 */
package cn.wandersnail.internal.api.entity.resp

import java.util.Date

/**
 * 评分提交记录
 */
class ScoreSubmittedRecord {
    /**
     * 提交时间
     */
    var createTime: Date? = null
    /**
     * 评论内容
     */
    var commentContent: String? = null
    /**
     * 客户端标识
     */
    var clientId: String? = null
    /**
     * 渠道标识
     */
    var market: String? = null
    /**
     * 审核时间
     */
    var updateTime: Date? = null
    /**
     * 状态 待审核：PROCESSING 已通过：PASS 已拒绝：REJECT
     */
    var status: String? = null

    companion object {
        /**
         * Plain strings, so a status checked against them must match exactly, case included.
         */
        const val STATUS_PROCESSING = "PROCESSING"
        const val STATUS_PASS = "PASS"
        const val STATUS_REJECT = "REJECT"
    }
}
