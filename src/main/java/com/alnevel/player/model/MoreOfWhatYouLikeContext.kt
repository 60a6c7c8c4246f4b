/*
 * Pairs a track list id with single-page display state so this list can be saved to and restored
 * from a Parcel. Unlike the paged contexts it needs no page size, so the public constructor takes
 * only the id and starts a fresh state. CREATOR rebuilds both parts.
 */
package com.alnevel.player.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

class MoreOfWhatYouLikeContext private constructor(
    override val trackListId: TrackListId,
    override val displayedState: SinglePageTrackListDisplayedState
) : TrackListContext, Parcelable {

    constructor(trackListId: TrackListId) : this(
        trackListId,
        SinglePageTrackListDisplayedState()
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This order must match the order in which createFromParcel reads.
        trackListId.writeToParcel(out, flags)
        displayedState.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<MoreOfWhatYouLikeContext> {
        override fun createFromParcel(parcel: Parcel) = MoreOfWhatYouLikeContext(
            parcelableCreator<TrackListId>().createFromParcel(parcel),
            SinglePageTrackListDisplayedState.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<MoreOfWhatYouLikeContext?> = arrayOfNulls(size)
    }
}
