package cn.wandersnail.internal.api.entity.resp

/**
 * Fixes DataResp's type parameter to Boolean as a concrete class with no members of its own.
 */
class BooleanResp : DataResp<Boolean>()
