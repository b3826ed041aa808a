/*
 * Room DAO for previously written values, ordered newest first by updateTime. It offers one-shot
 * and LiveData reads, and deletes by a single row, by a batch or of all rows.
 */
package cn.galrarex.netdebugger.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.galrarex.netdebugger.data.local.entity.WriteHistory

@Dao
interface WriteHistoryDao {

    /**
     * The key is encoding plus value, so inserting the same text under the same encoding replaces
     * the old row and takes the new updateTime instead of adding a duplicate.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: WriteHistory)

    @Query("delete from writehistory")
    fun deleteAll()

    @Delete
    fun delete(entity: WriteHistory)

    @Delete
    fun deleteBatch(entity: List<WriteHistory>)

    @Query("select * from writehistory order by updateTime desc")
    fun selectAll(): List<WriteHistory>

    @Query("select * from writehistory order by updateTime desc")
    fun selectAllObservable(): LiveData<List<WriteHistory>>

}
