package cn.wandersnail.internal.utils

/**
 * Falls back to httpbin when ifconfig gave no client IP.
 */
internal class ClientIpIfConfigLambda(private val callback: (String?) -> Unit) : (String?) -> Unit {
    /**
     * Final fallback in the chain; whatever httpbin yields, null included, reaches the caller.
     */
    override fun invoke(ip: String?) {
        if (ip.isNullOrEmpty()) {
            IPGeoUtil.getClientIpByHttpbin(ClientIpHttpbinLambda(callback))
        } else {
            callback(ip)
        }
    }
}
