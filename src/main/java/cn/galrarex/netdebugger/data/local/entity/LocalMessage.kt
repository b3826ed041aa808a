/*
 * Defines a LocalMessage row, with one nullable property for each column of the table.
 */
package cn.galrarex.netdebugger.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * A server message kept on the device with its read state. Filled from a server Message by
 * matching field names; the id is the server's.
 */
@Entity(tableName = "LocalMessage")
class LocalMessage {
    /**
     * The table's only key, matched by every update and delete.
     */
    @PrimaryKey
    var id: Int? = null
    var title: String? = null
    var content: String? = null
    var detailUrl: String? = null
    var createTime: Date? = null
    /** Blank for a message to everyone, else the id of the user it is for */
    var targetUserId: String? = null
    /**
     * Null when unknown; otherwise stored as 1 or 0.
     */
    var hasRead: Boolean? = null
}
