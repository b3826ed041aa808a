/*
 * Keeps a size-capped in-memory log shared by connection screens, which subclasses add to from any
 * thread under this object's lock. A 300 ms timer tells the UI to redraw the log unless printing
 * is paused. The timer starts in onCreate and stops in onDestroy. Pausing both drops new entries
 * and skips refresh ticks. Sent-data history is read from local storage as LiveData.
 */
package cn.galrarex.netdebugger.ui.comm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.base.entity.AbstractTimer
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.data.local.DataSourceManager
import cn.galrarex.netdebugger.data.local.entity.XieNetConnection
import cn.galrarex.netdebugger.data.local.entity.XieNetWriteHistory
import cn.galrarex.netdebugger.data.local.source.XieNetWriteHistoryDataSource
import cn.galrarex.netdebugger.ui.adapter.XieNetRealtimeLogListAdapter

import java.util.concurrent.ExecutorService

import org.greenrobot.eventbus.c_2

/**
 * 连接页的共同行为：日志缓存、发送历史（本地）、暂停/清空、发送钩子。
 */
abstract class XieNetBaseConnectionViewModel : BaseViewModel() {
    /**
     * Must be set before subclasses read it; lateinit throws otherwise.
     */
    lateinit var connection: XieNetConnection

    protected val historyDataSource: XieNetWriteHistoryDataSource = DataSourceManager.getWriteHistoryDataSource(context)
    protected val executorService: ExecutorService = MyApp.instance.executor
    val writeHistories: LiveData<List<XieNetWriteHistory>> = historyDataSource.selectAll()
    val pause = MutableLiveData(false)

    /**
     * Guarded by this object's monitor together with logLength, the running sum of entry content
     * lengths.
     */
    val logs = arrayListOf<XieNetRealtimeLogListAdapter.Item>()
    private var logLength = 0
    val onDataSetChange = MutableLiveData<Event<Unit>>()
    val canWrite = MutableLiveData(false)

    // 定时通知界面刷新日志列表（暂停打印时不通知）
    private val timer = object : AbstractTimer(true) {
        override fun onTick() {
            if (pause.value != true) {
                onDataSetChange.value = Event(Unit)
            }
        }
    }

    /**
     * A null text or a paused state drops the entry silently; the cap is read from MMKV on every
     * call, defaulting to 1000000.
     */
    protected fun addLog(log: String?, color: Int) {
        if (log == null || pause.value == true) return
        val max = MyApp.mmkv().decodeInt("log_cache_size", 1000000)
        synchronized(this) {
            // 超出缓存上限时，从最早的日志开始移除约一半
            if (logLength > max) {
                var len = 0
                val it = logs.iterator()
                while (it.hasNext()) {
                    len += it.next().content.length
                    it.remove()
                    if (len > max / 2) break
                }
                logLength = len
            }
            logLength += log.length
            logs.add(XieNetRealtimeLogListAdapter.Item(System.currentTimeMillis(), log, color))
        }
    }

    fun changePrintState() {
        pause.value = !pause.value!!
    }

    fun clear() {
        synchronized(this) {
            logLength = 0
            logs.clear()
        }
        // Sent at once rather than waiting for the next tick, even while paused.
        onDataSetChange.value = Event(Unit)
    }

    abstract fun write(data: String)
    abstract fun disconnect()

    override fun onCreate(owner: LifecycleOwner) {
        // Runs until onDestroy stops it.
        timer.start(0, 300)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        timer.stop()
        c_2.f().q("cn.galrarex.netdebugger.ACTION_ON_CONNECTION_ACTIVITY_FINISHED")
    }
}
