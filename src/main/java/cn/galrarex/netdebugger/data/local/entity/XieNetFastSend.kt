/*
 * Room entity for one named quick-send payload with the time it was added.
 */
package cn.galrarex.netdebugger.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "FastSend")
class XieNetFastSend {

    @PrimaryKey(true)
    var id = 0

    var name: String = ""

    var data: String = ""

    var addTime: Long = 0

}
