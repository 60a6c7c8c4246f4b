/*
 * Track-list context for the top sound effects list, holding the list id and its single-page
 * display state and parcelling both by hand.
 */
package com.alnevel.player.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

/**
 * The full constructor is private, so outside code can only pass an id and gets a fresh display
 * state; only CREATOR can restore a saved one.
 */
class TopSoundEffectsContext private constructor(
    override val trackListId: TrackListId,
    override val displayedState: SinglePageTrackListDisplayedState,
) : TrackListContext {
    constructor(trackListId: TrackListId) : this(
        trackListId = trackListId,
        displayedState = SinglePageTrackListDisplayedState(),
    )

    companion object CREATOR : Parcelable.Creator<TopSoundEffectsContext> {
        override fun createFromParcel(parcel: Parcel): TopSoundEffectsContext {
            return TopSoundEffectsContext(
                trackListId = parcelableCreator<TrackListId>().createFromParcel(parcel),
                displayedState = SinglePageTrackListDisplayedState.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<TopSoundEffectsContext?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Writes the id first, then the state, which is the order createFromParcel reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        trackListId.writeToParcel(parcel, flags)
        displayedState.writeToParcel(parcel, flags)
    }
}
