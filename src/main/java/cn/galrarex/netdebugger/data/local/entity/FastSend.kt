package cn.galrarex.netdebugger.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "FastSend")
class FastSend {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id = 0
    var addTime: Long = 0
    var name = ""

    var encoding: String = ""

    var cmd: String = ""

    /**
     * Only encoding and cmd take part in equality, so two rows with different id, name or addTime
     * still compare equal; hashCode uses the same two fields to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FastSend) return false

        if (encoding != other.encoding) return false
        return cmd == other.cmd
    }

    override fun hashCode(): Int {
        var result = encoding.hashCode()
        result = 31 * result + cmd.hashCode()
        return result
    }
}
