/*
 * Describes a release: its slug, title, optional description, cover art, main artists, release
 * date and kind. Slug wraps the release's string key so that it can pass through a Parcel and
 * print as the bare string.
 */
package com.alnevel.player.model

import android.os.Parcel
import android.os.Parcelable
import java.time.Instant

data class Release(
    val slug: Slug,
    val title: String,
    val description: String?,
    val coverArt: CoverArtUrls,
    val mainArtists: List<Creative>,
    val releaseDate: Instant,
    val releaseType: Type,
) {
    enum class Type {
        EP,
        ALBUM,
        SINGLE,
        COMPILATION,
        UNKNOWN,
    }

    data class Slug(
        val value: String
    ) : Parcelable {
        override fun toString(): String {
            return value
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Slug> {
            /**
             * If the string read back is null, requireNotNull throws IllegalArgumentException
             * instead of building a Slug.
             */
            override fun createFromParcel(parcel: Parcel) = Slug(requireNotNull(parcel.readString()))
            override fun newArray(nullSize: Int) = Array<Slug?>(nullSize) { null }
        }
    }
}
