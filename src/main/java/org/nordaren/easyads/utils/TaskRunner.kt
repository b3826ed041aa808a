package org.nordaren.easyads.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.Future
import org.nordaren.easyads.EasyAds

/**
 * Runs SDK calls that must happen on the main thread (at once when already there, else posted),
 * and work that must not, on EasyAds' thread pool.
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

    fun runOnUiThread(task: () -> Unit) = execute(task)

    fun postOnUiThread(task: () -> Unit) {
        handler.post(task)
    }

    fun runInBackground(task: () -> Unit) {
        EasyAds.executor.execute(task)
    }

    fun <T> runOnThreadPool(task: Callable<T>): Future<T> = EasyAds.executor.submit(task)
}
