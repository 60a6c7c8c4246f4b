/*
 * Wraps a curated playlist's slug string in a parcelable type whose toString returns the raw slug,
 * and predefines two slugs.
 */
package com.alnevel.player.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CuratedPlaylistSlug(val value: String) : Parcelable {
    override fun toString(): String = value

    companion object {
        val STAFF_PICKS = CuratedPlaylistSlug("staff-picks")
        val NOW_TRENDING = CuratedPlaylistSlug("now-trending")
    }
}
