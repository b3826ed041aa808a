package cn.wandersnail.internal.api.entity.resp

/**
 * Fixes DataResp's type parameter to a list of BoundAccount, with no members of its own.
 */
class BoundAccountResp : DataResp<List<BoundAccount>>()
