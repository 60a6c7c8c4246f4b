/*
 * Parcelable Int wrapper for playlist identity; toString yields only the bare number.
 */
package com.alnevel.player.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlaylistId(val value: Int) : Parcelable {
    override fun toString(): String = value.toString()
}
