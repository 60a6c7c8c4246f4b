package com.alnevel.player.util

import android.os.Parcel
import java.time.Instant
import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds
import kotlinx.parcelize.Parceler

/**
 * Writes a Duration as its whole nanoseconds.
 */
object DurationParceler : Parceler<Duration> {
    override fun create(parcel: Parcel): Duration = parcel.readLong().nanoseconds

    override fun Duration.write(parcel: Parcel, flags: Int) {
        parcel.writeLong(inWholeNanoseconds)
    }
}

/**
 * Writes an Instant as epoch seconds plus the nanosecond adjustment, so no precision is lost.
 */
object InstantParceler : Parceler<Instant> {
    override fun create(parcel: Parcel): Instant = Instant.ofEpochSecond(parcel.readLong(), parcel.readInt().toLong())

    override fun Instant.write(parcel: Parcel, flags: Int) {
        parcel.writeLong(epochSecond)
        parcel.writeInt(nano)
    }
}
