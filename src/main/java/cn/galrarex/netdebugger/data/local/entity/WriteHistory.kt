/*
 * Room row for a sent value, keyed by the encoding and value pair, so the same text under the same
 * encoding maps to one row.
 */
package cn.galrarex.netdebugger.data.local.entity

import androidx.room.Entity

@Entity(tableName = "WriteHistory", primaryKeys = ["encoding", "value"])
class WriteHistory (
    val encoding: String,
    val value: String,
    val updateTime: Long
)
