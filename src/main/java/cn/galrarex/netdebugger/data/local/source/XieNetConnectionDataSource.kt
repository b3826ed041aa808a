/*
 * Wraps the connection-record DAO so the suspending reads and writes run on ioDispatcher, which is
 * Dispatchers.IO unless another is passed. The two list queries return the DAO's LiveData
 * directly, without switching threads. Each method passes its argument straight to the matching
 * DAO call.
 */
package cn.galrarex.netdebugger.data.local.source

import androidx.lifecycle.LiveData
import cn.galrarex.netdebugger.data.local.dao.XieNetConnectionDao
import cn.galrarex.netdebugger.data.local.entity.XieNetConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class XieNetConnectionDataSource(
    private val dao: XieNetConnectionDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * 删除连接记录
     */
    suspend fun delete(id: Int) {
        // withContext suspends the caller until the DAO call finishes on ioDispatcher, so a
        // main-thread caller is not blocked by the database work.
        withContext(ioDispatcher) {
            dao.delete(id)
        }
    }

    /**
     * 根据主键查找连接记录
     */
    suspend fun find(id: Int): XieNetConnection? {
        return withContext(ioDispatcher) {
            // A null from the DAO, when no record has this id, is passed back unchanged.
            dao.find(id)
        }
    }

    /**
     * 查找所有连接记录
     */
    fun findAll(): LiveData<List<XieNetConnection>> = dao.findAll()

    /**
     * 查找所有连接记录，并排序
     */
    fun findAllWithSort(): LiveData<List<XieNetConnection>> = dao.findAllWithSort()

    /**
     * 插入连接记录
     */
    suspend fun insert(connection: XieNetConnection) {
        withContext(ioDispatcher) {
            dao.insert(connection)
        }
    }

    /**
     * 更新连接记录
     */
    suspend fun update(connection: XieNetConnection) {
        withContext(ioDispatcher) {
            dao.update(connection)
        }
    }

    /**
     * 删除连接记录
     */
    suspend fun delete(connection: XieNetConnection) {
        withContext(ioDispatcher) {
            dao.delete(connection)
        }
    }
}
