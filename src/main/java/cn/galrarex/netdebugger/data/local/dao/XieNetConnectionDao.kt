/*
 * Room DAO for saved connections, with lookup by _id, observable lists, insert-or-replace, update
 * and two forms of delete. The LiveData queries run off the main thread and emit again after any
 * change to the connection table.
 */
package cn.galrarex.netdebugger.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.galrarex.netdebugger.data.local.entity.XieNetConnection

@Dao
interface XieNetConnectionDao {

    /**
     * Returns null when no row has that id.
     */
    @Query("select * from connection where _id = :id")
    fun find(id: Int): XieNetConnection?

    @Query("select * from connection")
    fun findAll(): LiveData<List<XieNetConnection>>

    @Query("select * from connection order by activeTime desc")
    fun findAllWithSort(): LiveData<List<XieNetConnection>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(data: XieNetConnection)

    @Query("delete from connection where _id = :id")
    fun delete(id: Int)

    @Delete
    fun delete(data: XieNetConnection)

    @Update
    fun update(data: XieNetConnection)

}
