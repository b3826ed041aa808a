/*
 * Wraps WriteHistoryDao. Every write suspends on ioDispatcher, and selectAll returns the DAO's
 * LiveData unchanged. insert also trims the history: after adding a row, it reloads all rows and
 * deletes any past a size limit read from MMKV, all inside the same withContext block.
 */
package cn.galrarex.netdebugger.data.local.source

import androidx.lifecycle.LiveData
import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.data.local.dao.WriteHistoryDao
import cn.galrarex.netdebugger.data.local.entity.WriteHistory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WriteHistoryDataSource (
    private val dao: WriteHistoryDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun delete(his: WriteHistory){
        withContext(ioDispatcher) {
            dao.delete(his)
        }
    }

    suspend fun deleteAll(){
        withContext(ioDispatcher) {
            dao.deleteAll()
        }
    }

    suspend fun insert(his: WriteHistory) {
        withContext(ioDispatcher) {
            dao.insert(his)
            // Remove records beyond the configured history size
            val needDelete = ArrayList<WriteHistory>()
            // The limit falls back to 15 when the key is unset; a limit of 0 removes every row,
            // including the one just inserted.
            val keep = MyApp.mmkv().decodeInt("write_history_records_size", 15)
            // Which rows survive depends on the order dao.selectAll returns. For example, with
            // keep = 15 and 17 rows, indices 15 and 16 are deleted.
            for ((i, item) in dao.selectAll().withIndex()) {
                if (i >= keep) {
                    needDelete.add(item)
                }
            }
            // The batch delete is skipped when the table is within the limit.
            if (needDelete.isNotEmpty()) {
                dao.deleteBatch(needDelete)
            }
        }
    }

    fun selectAll(): LiveData<List<WriteHistory>> {
        return dao.selectAllObservable()
    }
}
