/*
 * Declares the queries and batch writes on the LocalMessage table that Room implements. Reads
 * return one row by id or all rows newest first, and writes act on whole groups of messages.
 */
package cn.galrarex.netdebugger.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.galrarex.netdebugger.data.local.entity.LocalMessage

@Dao
interface LocalMessageDao {

    /**
     * Returns null when no row has this id.
     */
    @Query("select * from localmessage where id = :id")
    fun load(id: Int): LocalMessage?

    /**
     * Newest messages come first.
     */
    @Query("select * from localmessage order by createTime desc")
    fun loadAllObservable(): LiveData<List<LocalMessage>>

    @Query("select * from localmessage order by createTime desc")
    fun loadAll(): List<LocalMessage>

    /**
     * Rows are matched by id, so a message whose id is not stored changes nothing.
     */
    @Update
    fun batchUpdate(vararg messages: LocalMessage)

    @Update
    fun batchUpdate(messages: List<LocalMessage>)

    /**
     * Rows are matched by id alone; the other fields of each message are not compared.
     */
    @Delete
    fun batchDelete(messages: List<LocalMessage>)

    /**
     * A message already stored keeps its row and its read state.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun batchInsert(messages: List<LocalMessage>)
}
