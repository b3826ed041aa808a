/*
 * Room entity for a saved connection that also implements Parcelable, so one object can be stored
 * as a table row and also passed between Android components. CREATOR rebuilds each instance
 * through the Parcel constructor, so that constructor and writeToParcel must stay in step.
 */
package cn.melbevel.netdebugger.data.local.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class Connection() : Parcelable {
    /**
     * Room generates the key on insert while id is 0, and the column is stored under the name _id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id = 0
    var host: String = "" // 主机地址
    var port: String = "" // 主机端口
    var name: String = "" // 名称标记
    var type = 0 // 选中类型
    var activeTime: Long = 0 // 激活时间

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        // A null string read from the parcel becomes an empty string, so the field stays non-null.
        host = parcel.readString() ?: ""
        port = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        type = parcel.readInt()
        activeTime = parcel.readLong()
    }

    /**
     * Write order must match the Parcel constructor: id, host, port, name, type, activeTime.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(host)
        parcel.writeString(port)
        parcel.writeString(name)
        parcel.writeInt(type)
        parcel.writeLong(activeTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Connection> {
        override fun createFromParcel(parcel: Parcel): Connection {
            return Connection(parcel)
        }

        override fun newArray(size: Int): Array<Connection?> {
            return arrayOfNulls(size)
        }
    }

}
