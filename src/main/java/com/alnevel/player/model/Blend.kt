/*
 * Holds a blend's slug, title, cover art and tracks; only the nested Slug is parcelable.
 */
package com.alnevel.player.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

data class Blend(
    val slug: Slug,
    val title: String,
    val coverArt: CoverArtUrls,
    val tracks: List<Track>,
) {
    @Parcelize
    data class Slug(val value: String) : Parcelable {
        override fun toString(): String = value
    }
}
