/*
 * Describes a theme by slug, name, cover art and playlist count; only the nested Slug is
 * parcelable, and it writes its single string.
 */
package com.alnevel.player.model

import android.os.Parcel
import android.os.Parcelable

data class Theme(
    val slug: Slug,
    val name: String,
    val coverArtUrls: CoverArtUrls,
    val playlistCount: Int,
) {
    data class Slug(
        val value: String,
    ) : Parcelable {
        override fun toString(): String = value

        companion object CREATOR : Parcelable.Creator<Slug> {
            override fun createFromParcel(parcel: Parcel): Slug {
                // writeToParcel always writes a non-null string, so the !! only throws if the
                // parcel position is off.
                return Slug(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Slug?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
        }
    }
}
