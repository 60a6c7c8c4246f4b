/*
 * A parcelable search filter picked by type and slug, carrying a display name.
 */
package com.alnevel.player.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchFilter(
    val type: FilterType,
    val slug: String,
    val name: String,
) : Parcelable {
    /**
     * Prints only the type and slug joined by a slash, leaving out the name.
     */
    override fun toString(): String = "$type/$slug"
}
