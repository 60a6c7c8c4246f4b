/*
 * Carries a blend's slug, title and track-list id, plus the state of a single-page track-list
 * view, through Android parcels. Writing and reading must use the same field order: slug, title,
 * track-list id, then displayed state.
 */
package com.alnevel.player.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

class BlendContext private constructor(
    val slug: Blend.Slug,
    val title: String,
    override val trackListId: TrackListId,
    override val displayedState: SinglePageTrackListDisplayedState
) : TrackListContext {

    /**
     * Callers pass no displayed state here, so each new context starts from a default
     * SinglePageTrackListDisplayedState; only reading a parcel restores a saved one.
     */
    constructor(slug: Blend.Slug, title: String, trackListId: TrackListId) : this(
        slug, title, trackListId, SinglePageTrackListDisplayedState()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        slug.writeToParcel(parcel, flags)
        parcel.writeString(title)
        trackListId.writeToParcel(parcel, flags)
        displayedState.writeToParcel(parcel, flags)
    }

    class Creator : Parcelable.Creator<BlendContext> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them; a null title throws at the
         * non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel): BlendContext {
            return BlendContext(
                parcelableCreator<Blend.Slug>().createFromParcel(parcel),
                parcel.readString()!!,
                parcelableCreator<TrackListId>().createFromParcel(parcel),
                SinglePageTrackListDisplayedState.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<BlendContext?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BlendContext> = Creator()
    }

}
