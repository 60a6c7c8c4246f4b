/*
 * Wraps a single string value so that it can pass through a Parcel and print as that raw string.
 */
package com.alnevel.player.model

import android.os.Parcel
import android.os.Parcelable

data class S3TrackId(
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

    companion object CREATOR : Parcelable.Creator<S3TrackId> {
        /**
         * A null string read back makes requireNotNull throw IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel) = S3TrackId(requireNotNull(parcel.readString()))
        override fun newArray(nullSize: Int) = Array<S3TrackId?>(nullSize) { null }
    }
}
