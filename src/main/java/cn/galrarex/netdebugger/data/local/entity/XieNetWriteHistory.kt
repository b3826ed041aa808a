/*
 * One write-history row, keyed by the sent data string itself, so each distinct string has at most
 * one row.
 */
package cn.galrarex.netdebugger.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "WriteHistory")
class XieNetWriteHistory(
    @PrimaryKey
    val data: String,
    val addTime: Long
) {



}
