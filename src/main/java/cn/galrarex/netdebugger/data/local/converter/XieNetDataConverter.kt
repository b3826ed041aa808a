/*
 * Room type converters that store UUIDs as strings, dates as epoch-millisecond longs, and booleans
 * as 0 or 1.
 */
package cn.galrarex.netdebugger.data.local.converter

import androidx.room.TypeConverter
import java.util.Date
import java.util.UUID

class XieNetDataConverter {

    @TypeConverter
    fun toUUID(uuid: String): UUID {
        return UUID.fromString(uuid)
    }


    @TypeConverter
    fun toString(uuid: UUID): String {
        return uuid.toString()
    }

    @TypeConverter
    fun toDate(value: Long?): Date? {
        return value?.let { Date(it) }
    }


    @TypeConverter
    fun toTimestamp(date: Date?): Long? {
        return date?.time
    }


    /**
     * Null, or any value other than 1, reads as false; for example, a stored 2 becomes false, not
     * true.
     */
    @TypeConverter
    fun toBoolean(integer: Int?): Boolean {
        return integer == 1
    }

    @TypeConverter
    fun toInteger(boolean: Boolean): Int {
        return if (boolean) 1 else 0
    }

}
