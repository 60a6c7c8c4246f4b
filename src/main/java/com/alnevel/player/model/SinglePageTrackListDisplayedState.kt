/*
 * Records whether a single-page track list has been shown yet, runs a callback only once, and
 * keeps that flag across parcelling as an int.
 */
package com.alnevel.player.model

import android.os.Parcel
import android.os.Parcelable

class SinglePageTrackListDisplayedState private constructor(private var seen: Boolean) :
    TrackListDisplayedState, Parcelable {
    constructor() : this(false)

    /**
     * Runs onFirstDisplay only on the first call; later calls do nothing, and so does any call
     * after restoring a seen state from a Parcel.
     */
    fun onListDisplayed(onFirstDisplay: () -> Unit) {
        if (!seen) {
            seen = true
            onFirstDisplay()
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored as 1 or 0; createFromParcel treats any nonzero value as seen.
        parcel.writeInt(if (seen) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SinglePageTrackListDisplayedState> {
            override fun createFromParcel(parcel: Parcel): SinglePageTrackListDisplayedState =
                SinglePageTrackListDisplayedState(parcel.readInt() != 0)

            override fun newArray(size: Int): Array<SinglePageTrackListDisplayedState?> =
                arrayOfNulls(size)
        }
    }
}
