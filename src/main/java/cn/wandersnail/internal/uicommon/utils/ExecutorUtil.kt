/*
 * Shares one cached pool that creates threads on demand and reuses idle ones.
 */
package cn.wandersnail.internal.uicommon.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ExecutorUtil {
    val cachedThreadPool: ExecutorService = Executors.newCachedThreadPool()
}
