/*
 * Wraps the write-history DAO so that inserts and deletes run on an IO dispatcher. After each
 * insert, the stored list is trimmed to a size read from MMKV, which defaults to 15. Reads come
 * straight from the DAO as observable LiveData.
 */
package cn.melbevel.netdebugger.data.local.source

import androidx.lifecycle.LiveData
import cn.melbevel.netdebugger.data.local.dao.WriteHistoryDao
import cn.melbevel.netdebugger.data.local.entity.WriteHistory
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WriteHistoryDataSource(
    private val dao: WriteHistoryDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun insert(history: WriteHistory) {
        withContext(ioDispatcher) {
            dao.insert(history)
            // 只保留列表中前size条记录，其余的删除
            val size = MMKV.defaultMMKV()
                .decodeInt("write_history_records_size", 15)
            val list = mutableListOf<WriteHistory>()
            // Every record at index size or later, in selectAll order, is marked for deletion. For
            // example, with size 15 and 17 rows, indexes 15 and 16 are removed.
            dao.selectAll().forEachIndexed { index, writeHistory ->
                if (index >= size) {
                    list.add(writeHistory)
                }
            }
            if (list.isNotEmpty()) {
                dao.deleteBatch(list)
            }
        }
    }

    suspend fun delete(writeHistory: WriteHistory) {
        withContext(ioDispatcher) {
            dao.delete(writeHistory)
        }
    }

    suspend fun deleteAll() {
        withContext(ioDispatcher) {
            dao.deleteAll()
        }
    }

    fun selectAll(): LiveData<List<WriteHistory>> {
        return dao.selectAllObservable()
    }

}
