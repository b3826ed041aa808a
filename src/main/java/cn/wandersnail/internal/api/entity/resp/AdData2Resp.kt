/*
 * Response wrapper that sets the DataResp payload type to AdData2.
 */
package cn.wandersnail.internal.api.entity.resp

class AdData2Resp : DataResp<AdData2>()
