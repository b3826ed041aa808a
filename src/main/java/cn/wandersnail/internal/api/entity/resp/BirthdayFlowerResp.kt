package cn.wandersnail.internal.api.entity.resp

/**
 * Fixes DataResp's type parameter to BirthdayFlower as a concrete class with no members of its
 * own.
 */
class BirthdayFlowerResp : DataResp<BirthdayFlower>()
