/*
 * Room type converters that turn Date, Boolean and UUID fields into storable columns and back
 * again. Each pair is symmetric: a Date becomes epoch milliseconds, a Boolean becomes 1 or 0, and
 * a UUID becomes its text form.
 */
package cn.melbevel.netdebugger.data.local.converter

import androidx.room.TypeConverter
import java.util.Date
import java.util.UUID

class DateConverter {

    @TypeConverter
    fun toDate(timestamp: Long?): Date? {
        return if (timestamp == null) null else Date(timestamp)
    }

    @TypeConverter
    fun toTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun toInteger(value: Boolean): Int {
        return if (value) 1 else 0
    }

    /**
     * A null column or any value other than 1 reads as false, so 2 gives false.
     */
    @TypeConverter
    fun toBoolean(value: Int?): Boolean {
        return value != null && value == 1
    }

    @TypeConverter
    fun toString(uuid: UUID): String {
        return uuid.toString()
    }

    /**
     * UUID.fromString throws IllegalArgumentException when the stored text is not in UUID format.
     */
    @TypeConverter
    fun toUUID(uuid: String): UUID {
        return UUID.fromString(uuid)
    }

}
