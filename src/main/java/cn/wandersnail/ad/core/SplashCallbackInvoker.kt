/*
 * Runs the shared completion callback at most once by clearing the reference; the finished flag is
 * ignored.
 */
package cn.wandersnail.ad.core

import kotlin.jvm.internal.Ref

internal class SplashCallbackInvoker(
    private val callback: Ref.ObjectRef<(() -> Unit)?>): Function1<Boolean, Unit> {
    override fun invoke(finished: Boolean) {
        callback.element?.invoke()
        callback.element = null
    }
}
