/*
 * Debounces values on the main thread: each append keeps the newest value and restarts the
 * timeout, so the callback fires once, then ignores appends.
 */
package cn.wandersnail.internal.api

import android.os.Handler
import android.os.Looper

/**
 * description: 用于累计数据，然后在指定时间后回调。如果中途时间就接收到数据，则取消延时任务
 */
class AppendableTask<T>(private val timeout: Long, private val callback: (T) -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private val runnable = Runnable {
        // Non-null here because append stores data before posting this runnable.
        callback(data!!)
        taskFinish = true
    }
    private var taskFinish = false
    private var data: T? = null
    
    @Synchronized
    fun append(data: T) {
        if (taskFinish) {
            return
        }
        this.data = data
        // Cancelling first keeps at most one callback pending.
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, timeout)
    }
}
