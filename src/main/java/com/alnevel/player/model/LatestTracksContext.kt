/*
 * Pairs a track list id with paged display state so a latest-tracks list can be written to and
 * read back from a Parcel. Callers build it from a page size, which starts a fresh displayed
 * state. CREATOR uses the private constructor to rebuild both parts.
 */
package com.alnevel.player.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

class LatestTracksContext private constructor(
    override val trackListId: TrackListId,
    override val displayedState: PagedTrackListDisplayedState
) : TrackListContext, Parcelable {

    constructor(pageSize: Int, trackListId: TrackListId) : this(
        trackListId,
        PagedTrackListDisplayedState(pageSize)
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order must match the reads in createFromParcel: the id first, then the state.
        trackListId.writeToParcel(out, flags)
        displayedState.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<LatestTracksContext> {
        override fun createFromParcel(parcel: Parcel) = LatestTracksContext(
            parcelableCreator<TrackListId>().createFromParcel(parcel),
            PagedTrackListDisplayedState.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<LatestTracksContext?> = arrayOfNulls(size)
    }
}
