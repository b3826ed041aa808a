/*
 * Wraps android.util.Log with one switch and the tag EasyAds.SDK_NAME. enabled starts false, so
 * nothing is written until a caller turns it on.
 */
package org.nordaren.easyads

import android.util.Log

/**
 * EasyAds日志，未开启时不输出
 */
class EasyAdsLogger {

    var enabled: Boolean = false

    fun d(msg: String) {
        if (enabled) Log.d(EasyAds.SDK_NAME, msg)
    }

    fun i(msg: String) {
        if (enabled) Log.i(EasyAds.SDK_NAME, msg)
    }

    fun w(msg: String) {
        if (enabled) Log.w(EasyAds.SDK_NAME, msg)
    }

    fun e(msg: String) {
        if (enabled) Log.e(EasyAds.SDK_NAME, msg)
    }
}
