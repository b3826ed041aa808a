/*
 * Room DAO for saved fast-send commands. Both selects return the newest first by addTime: one as a
 * one-shot list, the other as LiveData that emits again when the table changes.
 */
package cn.galrarex.netdebugger.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.galrarex.netdebugger.data.local.entity.FastSend

@Dao
interface FastSendDao {

    /**
     * REPLACE overwrites any existing row with the same _id instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(entity: FastSend)


    @Query("delete from fastsend")
    fun deleteAll()

    @Delete
    fun delete(entity: FastSend)

    @Delete
    fun deleteBatch(entity: List<FastSend>)

    @Query("select * from fastsend order by addTime desc")
    fun selectAll(): List<FastSend>

    @Query("select * from fastsend order by addTime desc")
    fun selectAllObservable(): LiveData<List<FastSend>>

}
