/*
 * DAO for the history of sent data, newest first by addTime. The blocking selectAll lets a caller
 * read the ordered rows in the same background block that inserted, so it can trim them.
 */
package cn.galrarex.netdebugger.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.galrarex.netdebugger.data.local.entity.XieNetWriteHistory

@Dao
interface XieNetWriteHistoryDao {

    /**
     * The sent text is the primary key, so sending the same text again replaces its row and moves
     * it to the top with the new addTime.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(his: XieNetWriteHistory)

    @Delete
    fun delete(his: XieNetWriteHistory)

    @Query("delete from writehistory")
    fun deleteAll()

    @Delete
    fun deleteBatch(list: List<XieNetWriteHistory>)

    @Query("select * from writehistory order by addTime desc")
    fun selectAllObservable(): LiveData<List<XieNetWriteHistory>>

    /**
     * This is a blocking call, so it must run on a background thread, as the data source does on
     * its IO dispatcher.
     */
    @Query("select * from writehistory order by addTime desc")
    fun selectAll(): List<XieNetWriteHistory>

}
