/*
 * Describes a category by slug, title and cover image; only the slug is Parcelable, so it can be
 * sent in a parcel on its own.
 */
package com.alnevel.player.model

import android.os.Parcel
import android.os.Parcelable

data class Category(
    val slug: Slug,
    val title: String,
    val coverArt: ImageUrl
) {

    data class Slug(
        val value: String
    ) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * Returns the bare value instead of the data-class form, so a slug prints as its raw text.
         */
        override fun toString(): String = value

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
        }

        class Creator : Parcelable.Creator<Slug> {
            override fun createFromParcel(parcel: Parcel): Slug = Slug(parcel.readString()!!)
            override fun newArray(size: Int): Array<Slug?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Slug> = Creator()
        }

    }

}
