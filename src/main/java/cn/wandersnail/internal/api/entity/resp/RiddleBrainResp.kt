package cn.wandersnail.internal.api.entity.resp

/**
 * 获取脑筋急转弯返回
 */
class RiddleBrainResp : DataResp<List<RiddleBrain>>()
