/*
 * Room access to the write history table. Both list queries return the newest addTime first.
 * Saving uses REPLACE, so reusing a primary key overwrites the old entry.
 */
package cn.melbevel.netdebugger.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.melbevel.netdebugger.data.local.entity.WriteHistory

@Dao
interface WriteHistoryDao {

    @Query("select * from writehistory order by addTime desc")
    fun selectAllObservable(): LiveData<List<WriteHistory>>

    @Query("select * from writehistory order by addTime desc")
    fun selectAll(): List<WriteHistory>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(writeHistory: WriteHistory)

    @Delete
    fun delete(writeHistory: WriteHistory)

    /**
     * Matches each row by primary key; deleteAll instead clears the whole table without loading
     * it.
     */
    @Delete
    fun deleteBatch(writeHistories: List<WriteHistory>)

    @Query("delete from writehistory")
    fun deleteAll()

}
