/*
 * Wraps LocalMessageDao so callers can suspend on database work: each suspend method moves to
 * ioDispatcher with withContext and returns whatever the DAO call returns. The observable query is
 * not wrapped and hands back the DAO's LiveData directly. Dispatchers.IO is the default, and
 * another dispatcher can be passed in.
 */
package cn.galrarex.netdebugger.data.local.source

import androidx.lifecycle.LiveData
import cn.galrarex.netdebugger.data.local.dao.LocalMessageDao
import cn.galrarex.netdebugger.data.local.entity.LocalMessage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocalMessageDataSource(
    private val dao: LocalMessageDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * The nullable result comes straight from dao.load.
     */
    suspend fun load(id: Int): LocalMessage? = withContext(ioDispatcher) {
        dao.load(id)
    }

    /**
     * Called on the caller's thread, with no dispatcher switch.
     */
    fun loadAllObservable(): LiveData<List<LocalMessage>> = dao.loadAllObservable()
    suspend fun loadAll(): List<LocalMessage> = withContext(ioDispatcher) {
        dao.loadAll()
    }

    suspend fun update(message: LocalMessage) = withContext(ioDispatcher) {
        dao.batchUpdate(message)
    }

    suspend fun batchDelete(messages: List<LocalMessage>) = withContext(ioDispatcher) {
        dao.batchDelete(messages)
    }

    suspend fun batchInsert(messages: List<LocalMessage>) = withContext(ioDispatcher) {
        dao.batchInsert(messages)
    }

    suspend fun batchUpdate(messages: List<LocalMessage>) = withContext(ioDispatcher) {
        dao.batchUpdate(messages)
    }
}
