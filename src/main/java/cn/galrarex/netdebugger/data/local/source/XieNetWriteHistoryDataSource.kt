/*
 * Coroutine wrapper over the write-history DAO that keeps the table to a size set in MMKV. Each
 * insert runs on the IO dispatcher, then re-reads all rows newest first and deletes those past the
 * limit.
 */
package cn.galrarex.netdebugger.data.local.source

import androidx.lifecycle.LiveData

import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.data.local.dao.XieNetWriteHistoryDao
import cn.galrarex.netdebugger.data.local.entity.XieNetWriteHistory

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class XieNetWriteHistoryDataSource(
    private val dao: XieNetWriteHistoryDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO) {

    suspend fun insert(his: XieNetWriteHistory){
        withContext(ioDispatcher) {
            dao.insert(his)
            // Trim records beyond the configured history size, newest first
            val list = arrayListOf<XieNetWriteHistory>()
            // The limit defaults to 15 when the key is unset, and a value of 0 or less deletes
            // every row, including the new one.
            val limit = MyApp.mmkv().decodeInt("write_history_records_size", 15)
            val all = dao.selectAll()
            // Rows come back newest first, so with a limit of 15 and 17 rows, indices 15 and 16
            // are collected, which are the two oldest.
            for ((index, i) in all.withIndex()) {
                if (index >= limit) {
                    list.add(i)
                }
            }
            // Skips the delete call when nothing exceeds the limit.
            if (list.isNotEmpty()) {
                dao.deleteBatch(list)
            }
        }
    }

    suspend fun delete(his: XieNetWriteHistory){
        withContext(ioDispatcher) {
            dao.delete(his)
        }
    }

    suspend fun deleteAll() {
        withContext(ioDispatcher) {
            dao.deleteAll()
        }
    }

    fun selectAll(): LiveData<List<XieNetWriteHistory>> {
        return dao.selectAllObservable()
    }

}
