/*
 * Room entity for a named quick-send payload; while id is 0, Room generates the key on insert.
 */
package cn.melbevel.netdebugger.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class FastSend {
    @PrimaryKey(autoGenerate = true)
    var id = 0

    /**
     * 快发名称
     */
    var name: String = ""

    /**
     * 快发数据
     */
    var data: String = ""

    /**
     * 快发添加时间
     */
    var addTime: Long = 0
}
