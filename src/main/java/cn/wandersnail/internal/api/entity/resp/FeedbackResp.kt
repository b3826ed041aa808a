/*
 * Concrete DataResp whose data field holds a list of Feedback.
 */
package cn.wandersnail.internal.api.entity.resp

class FeedbackResp : DataResp<List<Feedback>>()
