/*
 * Groups four cover-art image URLs under the keys xs, s, m and l and parcels them by hand. Each
 * ImageUrl is written in field order and read back in that same order.
 */
package com.alnevel.player.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class CoverArtUrls(
    val xs: ImageUrl,
    val s: ImageUrl,
    val m: ImageUrl,
    val l: ImageUrl
): Parcelable {

    /**
     * Uses one URL for all four fields, so every key returns the same image.
     */
    constructor(singleSize: ImageUrl): this(singleSize, singleSize, singleSize, singleSize)

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // The write order xs, s, m, l is the contract that createFromParcel relies on.
        xs.writeToParcel(parcel, flags)
        s.writeToParcel(parcel, flags)
        m.writeToParcel(parcel, flags)
        l.writeToParcel(parcel, flags)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CoverArtUrls> {

            override fun createFromParcel(parcel: Parcel): CoverArtUrls {
                // The reads must follow the write order in writeToParcel. Swapping two of them
                // would not fail; it would silently exchange those URLs.
                return CoverArtUrls(
                    parcelableCreator<ImageUrl>().createFromParcel(parcel),
                    parcelableCreator<ImageUrl>().createFromParcel(parcel),
                    parcelableCreator<ImageUrl>().createFromParcel(parcel),
                    parcelableCreator<ImageUrl>().createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<CoverArtUrls?> = arrayOfNulls(size)
        }
    }
}
