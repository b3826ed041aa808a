/*
 * Subclasses fill initResultMap per ADN and set finalInitState. isInitialized is true for both 0
 * and 1, so it means finished, not succeeded.
 */
package org.nordaren.easyads.base

import java.util.concurrent.ConcurrentHashMap

/**
 * Init state shared by providers: each ADN's result in initResultMap (-1 pending, 0 failed,
 * 1 succeeded) and the final state (-1 until init completes).
 */
abstract class BaseAdProvider : AdProvider {

    protected val initResultMap = ConcurrentHashMap<String, Int>()

    @Volatile
    protected var finalInitState: Int = -1

    val isInitialized: Boolean get() = finalInitState != -1

    val isInitSuccess: Boolean get() = finalInitState == 1
}
