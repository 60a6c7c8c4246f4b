/*
 * Carries a channel type, title, track-list id and single-page displayed state through Android
 * parcels. Writing and reading must keep the same field order: type, title, track-list id, then
 * displayed state.
 */
package com.alnevel.player.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

class ChannelRecommendedTracksContext private constructor(
    val type: Channel.Type,
    val title: String,
    override val trackListId: TrackListId,
    override val displayedState: SinglePageTrackListDisplayedState
) : TrackListContext {

    /**
     * New contexts always start with a default displayed state; only reading a parcel restores a
     * saved one.
     */
    constructor(type: Channel.Type, title: String, trackListId: TrackListId) : this(
        type, title, trackListId, SinglePageTrackListDisplayedState()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum is stored by its name, so renaming a constant stops older parcels from being
        // read.
        parcel.writeString(type.name)
        parcel.writeString(title)
        trackListId.writeToParcel(parcel, flags)
        displayedState.writeToParcel(parcel, flags)
    }

    class Creator : Parcelable.Creator<ChannelRecommendedTracksContext> {
        override fun createFromParcel(parcel: Parcel): ChannelRecommendedTracksContext {
            return ChannelRecommendedTracksContext(
                Channel.Type.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcelableCreator<TrackListId>().createFromParcel(parcel),
                SinglePageTrackListDisplayedState.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ChannelRecommendedTracksContext?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ChannelRecommendedTracksContext> = Creator()
    }

}
