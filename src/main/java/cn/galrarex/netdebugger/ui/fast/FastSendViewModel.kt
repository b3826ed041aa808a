/*
 * Backs the quick-send list. It exposes the stored records from the data source, and it writes or
 * removes records through coroutines launched on a main-thread scope that this view model owns.
 * The scope lives until onDestroy cancels it, so save or delete calls made after that never reach
 * the data source.
 */
package cn.galrarex.netdebugger.ui.fast

import androidx.lifecycle.LifecycleOwner

import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.data.local.DataSourceManager
import cn.galrarex.netdebugger.data.local.entity.FastSend
import cn.galrarex.netdebugger.data.local.source.FastSendDataSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class FastSendViewModel : BaseViewModel() {
    private val dataSource: FastSendDataSource = DataSourceManager.getFastSendDataSource(MyApp.instance)
    private val mainScope: CoroutineScope = MainScope()
    
    /**
     * This value is read once, when the view model is built; save and delete change the store, not
     * this reference.
     */
    val items = dataSource.selectAll()
    
    /**
     * 保存快捷指令
     *
     * @param name     名称
     * @param encoding 编码
     * @param cmd      命令
     */
    fun save(name: String, encoding: String, cmd: String) {
        mainScope.launch {
            val fastSend = FastSend()
            fastSend.name = name
            fastSend.encoding = encoding
            fastSend.cmd = cmd
            // The creation time is stored in epoch milliseconds.
            fastSend.addTime = System.currentTimeMillis()
            dataSource.save(fastSend)
        }
    }
    
    /**
     * 删除快捷指令
     */
    fun delete(item: FastSend) {
        mainScope.launch {
            dataSource.delete(item)
        }
    }
    
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        try {
            mainScope.cancel()
        } catch (ignored: Throwable) {
        }
    }
}
