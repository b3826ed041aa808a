package cn.wandersnail.internal.api.entity.resp

/**
 * Fixes DataResp's type parameter to a list of CalendarVO entries, with no members of its own.
 */
class CalendarResp : DataResp<List<CalendarVO>>()
