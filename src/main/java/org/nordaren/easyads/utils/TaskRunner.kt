package org.nordaren.easyads.utils

import android.os.Handler
import android.os.Looper

/**
 * Runs SDK calls that must happen on the main thread: at once when already there, else posted.
 */
object TaskRunner {

    private val handler = Handler(Looper.getMainLooper())

    fun execute(task: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task()
        } else {
            handler.post(task)
        }
    }
}
