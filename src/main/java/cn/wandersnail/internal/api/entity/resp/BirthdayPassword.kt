/*
 * Holds eight nullable text fields for one birthday result; it is the payload type of
 * BirthdayPasswordResp, and every field stays null unless assigned.
 */
package cn.wandersnail.internal.api.entity.resp

class BirthdayPassword {
    var celebrity: String? = null

    var advantage: String? = null

    var suggest: String? = null

    var tarot: String? = null

    var aphorism: String? = null

    var healthy: String? = null

    var disadvantage: String? = null

    var lucky: String? = null
}
