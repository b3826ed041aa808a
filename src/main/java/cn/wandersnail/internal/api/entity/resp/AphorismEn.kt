/*
 * Aphorism holding a Chinese text and its English text, both nullable.
 */
package cn.wandersnail.internal.api.entity.resp

class AphorismEn {
    //中文
    var ch: String? = null
    //英文
    var en: String? = null
}
