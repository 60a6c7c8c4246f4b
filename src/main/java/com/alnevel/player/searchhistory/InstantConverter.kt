package com.alnevel.player.searchhistory

import androidx.room.TypeConverter
import java.time.Instant

/**
 * Stores instants as epoch milliseconds, so deleteBefore compares plain numbers.
 */
internal class InstantConverter {
    @TypeConverter
    fun toInstant(value: Long): Instant = Instant.ofEpochMilli(value)

    @TypeConverter
    fun fromInstant(value: Instant): Long = value.toEpochMilli()
}
