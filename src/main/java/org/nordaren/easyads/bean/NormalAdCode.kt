/*
 * Both fields are nullable, so a missing enabled is null, not false.
 */
package org.nordaren.easyads.bean

/**
 * 直接请求的广告位
 */
class NormalAdCode {
    var type: String? = null
    var enabled: Boolean? = null
}
