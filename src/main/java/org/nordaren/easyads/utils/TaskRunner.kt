/*
 * Both pool methods go to EasyAds.executor. runOnUiThread runs the task inline when already on the
 * main thread, while postOnUiThread always queues it, even from the main thread, so it runs after
 * the current work.
 */
package org.nordaren.easyads.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.Future
import org.nordaren.easyads.EasyAds

/**
 * Runs work off the caller's thread on EasyAds' thread pool (SDK setup, bidding reports that wait
 * for a winner), and UI work on the main thread (at once when already there, else posted).
 */
object TaskRunner {

    private val handler = Handler(Looper.getMainLooper())

    fun execute(task: () -> Unit) {
        EasyAds.executor.execute(task)
    }

    fun runOnUiThread(task: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task()
        } else {
            handler.post(task)
        }
    }

    fun postOnUiThread(task: () -> Unit) {
        handler.post(task)
    }

    fun runInBackground(task: () -> Unit) = execute(task)

    /**
     * The returned Future's get blocks until the task ends and rethrows its failure wrapped in an
     * ExecutionException.
     */
    fun <T> runOnThreadPool(task: Callable<T>): Future<T> = EasyAds.executor.submit(task)
}
