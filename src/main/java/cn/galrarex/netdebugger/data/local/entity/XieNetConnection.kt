/*
 * Room entity for a saved connection in the Connection table, holding host, port (kept as text),
 * name, a numeric type and activeTime. It is also Parcelable: writeToParcel and the Parcel
 * constructor serialize the same six fields, and the CREATOR companion rebuilds instances from a
 * Parcel.
 */
package cn.galrarex.netdebugger.data.local.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Connection")
class XieNetConnection() : Parcelable {

    var host: String = ""

    var port: String = ""

    var name: String = ""

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id = 0
    var type = 0
    var activeTime: Long = 0

    /**
     * Reads fields in exactly the order writeToParcel writes them (id, host, port, type,
     * activeTime, name); changing one side alone shifts every later field, and a null string reads
     * back as "".
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        host = parcel.readString() ?: ""
        port = parcel.readString() ?: ""
        type = parcel.readInt()
        activeTime = parcel.readLong()
        name = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(host)
        parcel.writeString(port)
        parcel.writeInt(type)
        parcel.writeLong(activeTime)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Parcelable reading looks
     * up.
     */
    companion object CREATOR : Parcelable.Creator<XieNetConnection> {
        override fun createFromParcel(parcel: Parcel): XieNetConnection {
            return XieNetConnection(parcel)
        }

        override fun newArray(size: Int): Array<XieNetConnection?> {
            return arrayOfNulls(size)
        }
    }

}
