package cn.wandersnail.internal.api.entity.resp

/**
 * Fixes DataResp's type parameter to BirthdayPassword as a concrete class with no members of its
 * own.
 */
class BirthdayPasswordResp : DataResp<BirthdayPassword>()
