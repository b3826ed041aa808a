/*
 * Collects a connection's log lines for display and tells the screen when to redraw. Subclasses
 * implement write and disconnect and call addLog, possibly from other threads; entries go into
 * logs under this view model's lock, and the oldest are trimmed once their total length passes a
 * limit. A timer started in onCreate fires onDataSetChange while printing is not paused, and the
 * activity then copies logs under the same lock.
 */
package cn.melbevel.netdebugger.ui.comm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.base.entity.AbstractTimer
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.data.local.DataSourceManager
import cn.melbevel.netdebugger.data.local.entity.Connection
import cn.melbevel.netdebugger.ui.adapter.RealtimeLogListAdapter.Item
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus

abstract class BaseConnectionViewModel : BaseViewModel() {
    /**
     * Running sum of content lengths, compared against the trim limit.
     */
    private var logLength = 0
    lateinit var connection: Connection
    protected val historyDataSource =
        DataSourceManager.getWriteHistoryDataSource(context)
    protected val executorService = MyApplication.instance.executorService
    val writeHistories = historyDataSource.selectAll()
    abstract fun write(data: String)

    val pause = MutableLiveData(false)
    /**
     * Guarded by this view model's monitor, so readers must synchronize on the view model before
     * copying it.
     */
    val logs = arrayListOf<Item>()
    protected fun addLog(log: String?, color: Int) {
        log?.let {
            if (pause.value != true) {
                // Read on every call, so a changed log_cache_size setting applies to the next
                // line; the default limit is 1,000,000 characters.
                val maxLength = MMKV.defaultMMKV().decodeInt("log_cache_size", 1_000_000)
                synchronized(this) {
                    // Over the cache limit: drop the oldest logs until more than half of the limit is removed
                    if (logLength > maxLength) {
                        var removeLength = 0
                        val iterator: MutableIterator<Item> = logs.iterator()
                        while (iterator.hasNext()) {
                            val item = iterator.next()
                            removeLength += item.content.length
                            iterator.remove()
                            if (removeLength > maxLength / 2) {
                                break
                            }
                        }
                        logLength = removeLength
                    }
                    // The limit is checked before the new line is counted, so one long line can
                    // push the total past it until the next call.
                    logLength += it.length
                    logs.add(Item(System.currentTimeMillis(), it, color))
                }
            }
        }
    }

    abstract fun disconnect()

    fun changePrintState() {
        pause.value = !pause.value!!
    }

    fun clear() {
        synchronized(this) {
            logLength = 0
            logs.clear()
        }
        // Signals at once, even while paused, so the emptied list shows immediately; timer ticks
        // do not signal while paused.
        onDataSetChange.value = Event(Unit)
    }

    private val timer: AbstractTimer = object : AbstractTimer(true) {
        override fun onTick() {
            if (pause.value != true) {
                onDataSetChange.value = Event(Unit)
            }
        }
    }
    val onDataSetChange = MutableLiveData<Event<Unit>>()

    override fun onCreate(owner: LifecycleOwner) {
        timer.start(0, 300)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        timer.stop()
        EventBus.getDefault().post("example.netdebugger.ACTION_ON_CONNECTION_ACTIVITY_FINISHED")
    }

    val canWrite = MutableLiveData(false)
}
