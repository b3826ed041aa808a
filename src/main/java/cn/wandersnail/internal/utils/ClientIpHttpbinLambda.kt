/*
 * Forwards the IP result unchanged to the wrapped callback, with no parsing or filtering of its
 * own.
 */
package cn.wandersnail.internal.utils

/**
 * The end of the client IP chain: httpbin's answer, null included, goes to the caller.
 */
internal class ClientIpHttpbinLambda(private val callback: (String?) -> Unit) : (String?) -> Unit {
    override fun invoke(ip: String?) {
        callback(ip)
    }
}
