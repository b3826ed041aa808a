/*
 * Holds one calendar day as nullable strings: the date, its lunar and ganzhi forms, solar term,
 * festival and more. Further per-day attributes sit in the nested MoreDetail object reached
 * through moreDetail, and CalendarResp carries a list of these days.
 */
package cn.wandersnail.internal.api.entity.resp

class CalendarVO {
    /**
     * 日期
     */
    var date: String? = null

    var moreDetail: MoreDetail? = null

    /**
     * 干支月
     */
    var ganzhiMonth: String? = null

    var fitting: String? = null

    /**
     * 农历日期
     */
    var lunar: String? = null

    /**
     * 干支年
     */
    var ganzhiYear: String? = null

    /**
     * 干支日
     */
    var ganzhiDay: String? = null

    var taboo: String? = null

    var lunarYear: String? = null

    /**
     * 节气
     */
    var solarTerm: String? = null

    /**
     * 节日
     */
    var festival: String? = null

    var nextSt: String? = null

    var nextstDays: String? = null

    var stDays: String? = null

    /**
     * All twelve fields are nullable Strings left null until assigned; an instance hangs off
     * CalendarVO.moreDetail.
     */
    class MoreDetail {
        var chong: String? = null
        var elementDay: String? = null
        var twelveGods: String? = null
        var sha: String? = null
        var pzTaboo: String? = null
        var foetus: String? = null
        var zodiac: String? = null
        var elementYear: String? = null
        var obsidian: String? = null
        var star: String? = null
        var constellation: String? = null
        var elementMonth: String? = null
    }
}
