/*
 * Carries the track that a list is related to, along with the list's id and displayed state, and
 * round-trips them through a Parcel. The public constructor starts from a fresh displayed state,
 * while the private one lets the creator restore a saved state.
 */
package com.alnevel.player.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

class RelatedTracksContext private constructor(
    val relatedTo: Track,
    override val trackListId: TrackListId,
    override val displayedState: SinglePageTrackListDisplayedState
) : TrackListContext, Parcelable {

    constructor(relatedTo: Track, trackListId: TrackListId) :
        this(relatedTo, trackListId, SinglePageTrackListDisplayedState())

    /**
     * The write order here must match the read order in createFromParcel: track, then list id,
     * then displayed state.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(relatedTo, flags)
        trackListId.writeToParcel(parcel, flags)
        displayedState.writeToParcel(parcel, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<RelatedTracksContext> {
        override fun createFromParcel(parcel: Parcel) = RelatedTracksContext(
            requireNotNull(parcel.readParcelable<Track>(RelatedTracksContext::class.java.classLoader)),
            parcelableCreator<TrackListId>().createFromParcel(parcel),
            SinglePageTrackListDisplayedState.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(nullSize: Int) = Array<RelatedTracksContext?>(nullSize) { null }
    }
}
