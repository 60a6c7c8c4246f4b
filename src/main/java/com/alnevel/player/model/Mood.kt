/*
 * Display data for a mood, shaped like a genre but with an optional foreground image. Only the
 * nested Slug is Parcelable.
 */
package com.alnevel.player.model

import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import kotlinx.parcelize.Parcelize

data class Mood(
    val slug: Slug,
    val name: String,
    val coverArt: CoverArtUrls?,
    val backgroundColor: Color?,
    val foregroundImage: CoverArtUrls?
) {
    @Parcelize
    data class Slug(val value: String) : Parcelable {
        override fun toString(): String {
            return value
        }
    }
}
