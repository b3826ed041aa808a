/*
 * Room entity keyed by the written data itself, so each distinct data string can appear only once.
 */
package cn.melbevel.netdebugger.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class WriteHistory(
    @PrimaryKey
    val data: String,

    val addTime: Long
)
