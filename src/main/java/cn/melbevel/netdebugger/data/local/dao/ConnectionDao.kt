/*
 * Room queries and writes for the connection table, keyed by the _id column. The two list queries
 * return LiveData, which Room refreshes after each change to the table.
 */
package cn.melbevel.netdebugger.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.melbevel.netdebugger.data.local.entity.Connection

@Dao
interface ConnectionDao {

    /**
     * Returns null when no row has this id.
     */
    @Query("select * from connection where _id = :id")
    fun find(id: Int): Connection?

    @Query("select * from connection")
    fun findAll(): LiveData<List<Connection>>

    /**
     * Sorted with the most recently active connection first.
     */
    @Query("select * from connection order by activeTime desc")
    fun findAllWithSort(): LiveData<List<Connection>>

    /**
     * A row with the same primary key is replaced rather than causing a conflict error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(connection: Connection)

    @Update
    fun update(connection: Connection)

    /**
     * Deletes by key alone, so no full entity is needed.
     */
    @Query("delete from connection where _id = :id")
    fun delete(id: Int)

    @Delete
    fun delete(connection: Connection)

}
