/*
 * Pairs a Track with its OfflineState under an entry Id distinct from the track itself.
 */
package com.alnevel.player.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

data class PlaylistEntry(
    val entryId: Id,
    val track: Track,
    val offlineState: OfflineState,
) {
    @Parcelize
    data class Id(val value: Int) : Parcelable {
        /**
         * Yields the bare Int instead of the data-class form.
         */
        override fun toString(): String = value.toString()
    }
}
