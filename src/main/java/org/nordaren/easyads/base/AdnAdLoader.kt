/*
 * Gives ADN loaders shared debug and error logging that tags each message with the implementing
 * class's simple name and, when set, its code id.
 */
package org.nordaren.easyads.base

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.bean.ADN

interface AdnAdLoader {

    companion object {
        /**
         * 30 seconds, held as an Int count of milliseconds.
         */
        const val BIDDING_RESULT_TIMEOUT_MILLIS = 30 * 1000
    }

    fun adn(): ADN?
        
    fun getCodeId(): String?

    fun logD(msg: String) {
        val codeId = getCodeId()
        // A null or blank code id drops the brackets, so the line reads FooLoader msg rather than
        // FooLoader[123] msg.
        if (codeId.isNullOrBlank()) {
            EasyAds.logger.d("${this::class.java.simpleName} $msg")
        } else {
            EasyAds.logger.d("${this::class.java.simpleName}[$codeId] $msg")
        }
    }

    fun logE(msg: String) {
        val codeId = getCodeId()
        if (codeId.isNullOrBlank()) {
            EasyAds.logger.e("${this::class.java.simpleName} $msg")
        } else {
            EasyAds.logger.e("${this::class.java.simpleName}[$codeId] $msg")
        }
    }
}
