package cn.wandersnail.internal.utils

/**
 * Falls back to ifconfig when no client IP was obtained.
 */
internal class ClientIpLambda(private val callback: (String?) -> Unit) : (String?) -> Unit {
    override fun invoke(ip: String?) {
        // An empty string counts as a miss too, so the chain moves on instead of handing "" to the
        // caller.
        if (ip.isNullOrEmpty()) {
            IPGeoUtil.getClientIpByIfConfig(ClientIpIfConfigLambda(callback))
        } else {
            callback(ip)
        }
    }
}
