/*
 * Describes a channel by id, type, title, web link and thumbnail; only the id is Parcelable,
 * written as a single string.
 */
package com.alnevel.player.model

import android.os.Parcel
import android.os.Parcelable

data class Channel(
    val id: Id,
    val type: Type,
    val title: String,
    val webUrl: WebUrl,
    val thumbnailUrl: ImageUrl
) {
    /**
     * YOUTUBE is the only constant; the empty companion object lets extension functions be
     * declared on Type.Companion.
     */
    enum class Type {
        YOUTUBE;

        companion object
    }

    data class Id(val value: String) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
        }

        class Creator : Parcelable.Creator<Id> {
            override fun createFromParcel(parcel: Parcel): Id = Id(parcel.readString()!!)
            override fun newArray(size: Int): Array<Id?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Id> = Creator()
        }
    }

}
