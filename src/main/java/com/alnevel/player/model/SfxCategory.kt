/*
 * Describes a sound-effect category by slug, name, optional artwork and background color; only the
 * slug can be written to a Parcel, as one string.
 */
package com.alnevel.player.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color

data class SfxCategory(
    val slug: Slug,
    val name: String,
    val coverArt: CoverArtUrls?,
    val backgroundColor: Color?,
    val foregroundImage: CoverArtUrls?,
) {
    /**
     * Wraps the slug string so it can be parcelled on its own.
     */
    data class Slug(val value: String) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
        }

        /**
         * Returns the raw value, so string templates show the slug rather than the data-class
         * form.
         */
        override fun toString(): String = value

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Slug> {
                // Reads back the single string that writeToParcel wrote; a null string throws
                // here.
                override fun createFromParcel(parcel: Parcel): Slug = Slug(parcel.readString()!!)
                override fun newArray(size: Int): Array<Slug?> = arrayOfNulls(size)
            }
        }
    }
}
