/*
 * Room access to the quick-send table, with every list ordered newest addTime first. One list
 * query is observable through LiveData and one is blocking.
 */
package cn.melbevel.netdebugger.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.melbevel.netdebugger.data.local.entity.FastSend

@Dao
interface FastSendDao {

    @Query("select * from fastsend order by addTime desc")
    fun selectAllObservable(): LiveData<List<FastSend>>

    /**
     * This is a blocking read, and Room rejects it on the main thread unless main-thread queries
     * are enabled.
     */
    @Query("select * from fastsend order by addTime desc")
    fun selectAll(): List<FastSend>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(fastSend: FastSend)

    @Delete
    fun delete(fastSend: FastSend)

    /**
     * Each entity is matched by primary key, and rows not found are skipped.
     */
    @Delete
    fun deleteBatch(fastSends: List<FastSend>)

    @Query("delete from fastsend")
    fun deleteAll()

}
