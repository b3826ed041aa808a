/*
 * Wraps FastSendDao for callers. The delete, deleteAll and save calls switch to ioDispatcher with
 * withContext and suspend the caller until the DAO call returns. selectAll hands back the DAO's
 * observable LiveData directly, without switching dispatchers.
 */
package cn.galrarex.netdebugger.data.local.source

import androidx.lifecycle.LiveData
import cn.galrarex.netdebugger.data.local.dao.FastSendDao
import cn.galrarex.netdebugger.data.local.entity.FastSend
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FastSendDataSource (
    private val dao: FastSendDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun delete(entity: FastSend){
        withContext(ioDispatcher){
            dao.delete(entity)
        }
    }

    suspend fun deleteAll(){
        withContext(ioDispatcher) {
            dao.deleteAll()
        }
    }

    suspend fun save(entity: FastSend){
        withContext(ioDispatcher) {
            dao.save(entity)
        }
    }

    fun selectAll(): LiveData<List<FastSend>> {
        return dao.selectAllObservable()
    }
}
