/*
 * Display data for a genre. Only the nested Slug is Parcelable, so the slug is the only part that
 * can travel in a Parcel.
 */
package com.alnevel.player.model

import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import kotlinx.parcelize.Parcelize

data class Genre(
    val slug: Slug,
    val name: String,
    val coverArt: CoverArtUrls?,
    val backgroundColor: Color?
) {
    @Parcelize
    data class Slug(val value: String) : Parcelable {
        override fun toString(): String {
            return value
        }
    }
}
