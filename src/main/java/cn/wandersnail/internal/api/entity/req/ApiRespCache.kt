/*
 * Pairs a cached response string with the API URL and parameter list it belongs to.
 */
package cn.wandersnail.internal.api.entity.req

class ApiRespCache {
    var apiUrl: String? = null
    var params: List<String>? = null
    var resp: String? = null
}
