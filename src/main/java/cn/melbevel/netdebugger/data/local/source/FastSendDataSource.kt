/*
 * Wraps FastSendDao. Reads are exposed as the DAO's observable LiveData, while save, delete and
 * deleteAll run their DAO calls on ioDispatcher inside withContext. Each of these suspends the
 * caller until the call finishes and returns the DAO's result.
 */
package cn.melbevel.netdebugger.data.local.source

import androidx.lifecycle.LiveData
import cn.melbevel.netdebugger.data.local.dao.FastSendDao
import cn.melbevel.netdebugger.data.local.entity.FastSend
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * <pre>
 *     desc  : 发送数据缓存源
 * </pre>
 */
class FastSendDataSource(
    private val dao: FastSendDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * 获取缓存的快捷发送列表
     *
     * @return 快捷发送列表
     */
    fun selectAll(): LiveData<List<FastSend>> {
        // Not a suspend function: the list comes through the returned LiveData, so no dispatcher
        // switch is made here.
        return dao.selectAllObservable()
    }

    /**
     * 保存快捷发送到本地数据库
     *
     * @param send 快捷发送对象
     */
    suspend fun save(send: FastSend) = withContext(ioDispatcher) {
        dao.save(send)
    }

    /**
     * 从本地数据库中删除指定快捷发送
     *
     * @param send 快捷发送对象
     */
    suspend fun delete(send: FastSend) = withContext(ioDispatcher) {
        dao.delete(send)
    }

    /**
     * 删除所有快捷发送
     */
    suspend fun deleteAll() = withContext(ioDispatcher) {
        dao.deleteAll()
    }
}
