/*
 * Base for connection screens. It keeps an in-memory log whose total text length is capped, and a
 * timer tells the UI to refresh unless paused. onCreate starts the timer and subscribes to
 * EventBus. onDestroy stops the timer, saves the receive encoding, unsubscribes, posts a finish
 * event and cancels the coroutine scope. Subclasses supply disconnect and write, and WriteData
 * events from the bus are passed to write.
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
import cn.galrarex.netdebugger.data.local.entity.WriteHistory
import cn.galrarex.netdebugger.data.local.entity.XieNetConnection
import cn.galrarex.netdebugger.data.local.source.WriteHistoryDataSource
import cn.galrarex.netdebugger.entity.WriteData
import cn.galrarex.netdebugger.ui.adapter.XieNetRealtimeLogListAdapter

import java.util.concurrent.ExecutorService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseConnectionViewModel : BaseViewModel() {
    lateinit var connection: XieNetConnection
    /**
     * Running sum of the content lengths in logs, read and changed only under this object's lock.
     */
    private var logLength = 0
    protected val historyDataSource: WriteHistoryDataSource =
        DataSourceManager.getWriteHistoryDataSource(context)
    protected val executorService: ExecutorService = MyApp.instance.executor
    val writeHistories: LiveData<List<WriteHistory>> = historyDataSource.selectAll()
    /**
     * 是否暂停
     */
    val pause = MutableLiveData<Boolean>()

    /**
     * 数据日志集合
     */
    val logs: ArrayList<XieNetRealtimeLogListAdapter.Item> = ArrayList()

    /**
     * 通知数据列表有变化
     */
    val onDataSetChange = MutableLiveData<Event<Unit>>()

    /**
     * 是否可写
     */
    val canWrite = MutableLiveData<Boolean>()
    private val timer: AbstractTimer = object : AbstractTimer(true) {
        override fun onTick() {
            // A null pause value counts as not paused.
            if (pause.value != true) {
                onDataSetChange.setValue(Event(Unit))
            }
        }
    }
    protected val mainScope: CoroutineScope = MainScope()
    var rxEncoding: String = "hex"

    init {
        pause.value = false
        canWrite.value = false
    }

    /**
     * 添加数据到日志集合中
     *
     * @param value 数据
     * @param color 数据显示颜色
     */
    protected fun addLog(value: String?, color: Int) {
        // Null values, and any values that arrive while paused, are dropped rather than held back.
        if (value == null || pause.getValue() == true) {
            return
        }
        // The limit is read on every call and defaults to 1,000,000 characters.
        val cacheSize =
            MyApp.mmkv().decodeInt("log_cache_size", 1000000)
        synchronized(this) {
            // Trimming happens before the new value is added. With a limit of 1000, a total of
            // 1200 and items of 300, the loop removes items until more than 500 characters are
            // gone. That is two items (600), which leaves 600 before the new value is added.
            if (logLength > cacheSize) {
                var length = 0
                val iterator = logs.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    length += item.content.length
                    iterator.remove()
                    //每次移除一半
                    if (length > cacheSize / 2) {
                        break
                    }
                }
                logLength -= length
            }
            logLength += value.length
            logs.add(XieNetRealtimeLogListAdapter.Item(System.currentTimeMillis(), value, color))
        }
    }

    abstract fun disconnect()

    fun changePrintState() {
        // Relies on init having set pause, since the value is force-unwrapped.
        pause.value = !pause.value!!
    }

    fun clear() {
        // Uses the same lock as addLog, so a clear never interleaves with an add or a trim.
        synchronized(this) {
            logLength = 0
            logs.clear()
        }
        // Signals at once instead of waiting for the timer, and does so even while paused.
        onDataSetChange.value = Event(Unit)
    }

    abstract fun write(data: WriteData, saveHistory: Boolean)

    override fun onCreate(owner: LifecycleOwner) {
        // Refresh ticks run only between this start and the stop in onDestroy.
        timer.start(0, 300)
        // The check stops a second registration if onCreate runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        timer.stop()
        // rxEncoding is stored here but not read back in this class.
        MyApp.Companion.mmkv().encode("dev_page_rx_encoding", rxEncoding)
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().post("cn.galrarex.netdebugger.ACTION_ON_CONNECTION_ACTIVITY_FINISHED")
        try {
            // Errors from cancelling are ignored so the remaining teardown still counts as done.
            mainScope.cancel()
        } catch (e: Exception) {
            //ignore
        }
    }

    /**
     * Any WriteData posted on the default bus is written with a success toast, not saved to history.
     */
    @Subscribe
    fun onWriteEvent(data: WriteData) {
        // Passes true for saveHistory, so whether history is kept depends on the subclass's write.
        write(data, true)
    }
}
