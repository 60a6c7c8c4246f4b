/*
 * Holds the track-list context for one release, keyed by its slug and title, and round-trips it
 * through a Parcel. The public constructor starts from a fresh displayed state, while the private
 * one lets the creator restore a saved state.
 */
package com.alnevel.player.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

class ReleaseContext private constructor(
    val slug: Release.Slug,
    val title: String,
    override val trackListId: TrackListId,
    override val displayedState: SinglePageTrackListDisplayedState
) : TrackListContext, Parcelable {

    constructor(slug: Release.Slug, title: String, trackListId: TrackListId) :
        this(slug, title, trackListId, SinglePageTrackListDisplayedState())

    /**
     * Fields are written as slug, title, list id, then displayed state, and createFromParcel reads
     * them back in this same order, so both sides must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        slug.writeToParcel(parcel, flags)
        parcel.writeString(title)
        trackListId.writeToParcel(parcel, flags)
        displayedState.writeToParcel(parcel, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ReleaseContext> {
        override fun createFromParcel(parcel: Parcel) = ReleaseContext(
            Release.Slug.CREATOR.createFromParcel(parcel),
            requireNotNull(parcel.readString()),
            parcelableCreator<TrackListId>().createFromParcel(parcel),
            SinglePageTrackListDisplayedState.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(nullSize: Int) = Array<ReleaseContext?>(nullSize) { null }
    }
}
