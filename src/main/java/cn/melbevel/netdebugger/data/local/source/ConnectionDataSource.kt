/*
 * Wraps ConnectionDao. Each suspend method runs its DAO call on ioDispatcher through withContext
 * and returns the DAO's result, while the two list queries hand back the DAO's LiveData directly
 * without switching dispatcher.
 */
package cn.melbevel.netdebugger.data.local.source

import androidx.lifecycle.LiveData
import cn.melbevel.netdebugger.data.local.dao.ConnectionDao
import cn.melbevel.netdebugger.data.local.entity.Connection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 连接 数据源
 */
class ConnectionDataSource(
    private val dao: ConnectionDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * 增
     */
    suspend fun insert(connection: Connection) = withContext(ioDispatcher) {
        dao.insert(connection)
    }

    /**
     * 删
     */
    suspend fun delete(id: Int) = withContext(ioDispatcher) {
        // Deletes by key, so the caller needs only the id, unlike the overload that takes a whole
        // Connection.
        dao.delete(id)
    }

    /**
     * 删
     */
    suspend fun delete(connection: Connection) = withContext(ioDispatcher) {
        dao.delete(connection)
    }

    /**
     * 改
     */
    suspend fun update(connection: Connection) = withContext(ioDispatcher) {
        dao.update(connection)
    }

    /**
     * 查
     */
    suspend fun find(id: Int) = withContext(ioDispatcher) {
        dao.find(id)
    }

    /**
     * Not suspending: the list arrives later through the returned LiveData, so no dispatcher
     * switch is made here.
     */
    fun findAll(): LiveData<List<Connection>> {
        return dao.findAll()
    }

    /**
     * The ordering comes from the DAO query, not from this class.
     */
    fun findAllWithSort(): LiveData<List<Connection>> {
        return dao.findAllWithSort()
    }
}
