/*
 * Holds a display name and a Slug and parcels both by hand. The nested Slug wraps one string and
 * parcels it itself. Creative's reader therefore takes the name first and then passes the same
 * parcel on to Slug's creator.
 */
package com.alnevel.player.model

import android.os.Parcel
import android.os.Parcelable

data class Creative(
    val name: String,
    val slug: Slug
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(name)
        slug.writeToParcel(parcel, flags)
    }

    data class Slug(val value: String) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * Overrides the data-class default, which would give Slug(value=...), so printing a Slug
         * yields only the raw string.
         */
        override fun toString(): String = value

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeString(value)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Slug> {

                override fun createFromParcel(parcel: Parcel): Slug {
                    return Slug(
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Slug?> = arrayOfNulls(size)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Creative> {

            override fun createFromParcel(parcel: Parcel): Creative {
                // The name is read before the slug to match the order in writeToParcel.
                return Creative(
                    parcel.readString()!!,
                    Slug.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Creative?> = arrayOfNulls(size)
        }
    }
}
