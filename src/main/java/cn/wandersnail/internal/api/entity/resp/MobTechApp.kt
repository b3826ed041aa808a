/*
 * Holds an app key, an app secret and a temp code as nullable strings.
 */
package cn.wandersnail.internal.api.entity.resp

class MobTechApp {
    var appKey: String? = null
    var appSecret: String? = null
    var tempCode: String? = null
}
