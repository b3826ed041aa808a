/*
 * Idiom entry with a name, explanation, provenance and pronunciation as nullable strings.
 */
package cn.wandersnail.internal.api.entity.resp

class Idiom {
    var name: String? = null
    var explanation: String? = null
    /** 出处 */
    var provenance: String? = null
    /** 发音 */
    var sound: String? = null
}
