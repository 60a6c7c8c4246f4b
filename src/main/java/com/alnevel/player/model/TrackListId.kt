/*
 * Parcelable UUID wrapper identifying a track list; new() makes a random id, and toString prints
 * the bare UUID.
 */
package com.alnevel.player.model

import android.os.Parcelable
import java.util.UUID
import kotlinx.parcelize.Parcelize

@Parcelize
data class TrackListId(val value: UUID) : Parcelable {
    override fun toString(): String = value.toString()

    companion object {
        fun new(): TrackListId = TrackListId(value = UUID.randomUUID())
    }
}
