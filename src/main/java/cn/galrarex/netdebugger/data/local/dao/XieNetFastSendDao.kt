/*
 * DAO for saved quick-send entries. It supports upsert, single, batch and full deletes, and two
 * reads ordered newest first: one LiveData that re-emits when the table changes, and one blocking
 * list.
 */
package cn.galrarex.netdebugger.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.galrarex.netdebugger.data.local.entity.XieNetFastSend

@Dao
interface XieNetFastSendDao {

    /**
     * REPLACE overwrites the row with the same id, while an id of 0 lets Room assign a new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(entity: XieNetFastSend)

    @Delete
    fun delete(entity: XieNetFastSend)

    @Query("delete from fastsend")
    fun deleteAll()

    @Delete
    fun deleteBatch(list: List<XieNetFastSend>)

    /**
     * Room runs this query off the main thread and pushes a new list after each write to the
     * table.
     */
    @Query("select * from fastsend order by addTime desc")
    fun selectAllObservable(): LiveData<List<XieNetFastSend>>

    @Query("select * from fastsend order by addTime desc")
    fun selectAll(): List<XieNetFastSend>

}
