/*
 * Reports only whether an operation succeeded.
 */
package cn.wandersnail.internal.api.callback

interface ResultCallback {
    fun onResult(success: Boolean)
}
