/*
 * Concrete DataResp whose data field holds a list of Message.
 */
package cn.wandersnail.internal.api.entity.resp

class MessageResp : DataResp<List<Message>>()
