/*
 * Holds six nullable text fields for one birthday result and is the payload type of
 * BirthdayFlowerResp.
 */
package cn.wandersnail.internal.api.entity.resp

class BirthdayFlower {
    var birthdayFlower: String? = null
    var birthstoneContent: String? = null
    var birthstone: String? = null
    var flowerLngContent: String? = null
    var flowerLng: String? = null
    var birthdayFlowerContent: String? = null
}
