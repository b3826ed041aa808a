/*
 * Coroutine wrapper over the quick-send DAO. Each write switches to the injected dispatcher, which
 * defaults to Dispatchers.IO, because the DAO calls block. Reads go through the DAO's LiveData
 * query instead.
 */
package cn.galrarex.netdebugger.data.local.source

import androidx.lifecycle.LiveData

import cn.galrarex.netdebugger.data.local.dao.XieNetFastSendDao
import cn.galrarex.netdebugger.data.local.entity.XieNetFastSend

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class XieNetFastSendDataSource(
    private val dao: XieNetFastSendDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO) {

    suspend fun save(entity: XieNetFastSend) {
        // Room blocking writes are rejected on the main thread, so the call must run on this
        // dispatcher.
        withContext(ioDispatcher) {
            dao.save(entity)
        }
    }

    suspend fun delete(entity: XieNetFastSend){
        withContext(ioDispatcher) {
            dao.delete(entity)
        }
    }

    suspend fun deleteAll(){
        withContext(ioDispatcher) {
            dao.deleteAll()
        }
    }

    /**
     * No dispatcher switch is needed here, because Room runs LiveData queries asynchronously.
     */
    fun selectAll(): LiveData<List<XieNetFastSend>> {
        return dao.selectAllObservable()
    }

}
