/*
 * Search-results context for sound effects that keeps the query, the track list id and paged
 * display state, and saves them to a Parcel in a fixed field order that CREATOR reads back.
 */
package com.alnevel.player.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

/**
 * The private constructor takes an existing display state, so only CREATOR can rebuild one
 * restored from a Parcel.
 */
class SfxSearchResultsContext private constructor(
    override val query: String,
    override val trackListId: TrackListId,
    override val displayedState: PagedTrackListDisplayedState,
) : SearchResultsContext, Parcelable {
    /**
     * Public entry point that starts a fresh paged display state sized by pageSize.
     */
    constructor(query: String, pageSize: Int, trackListId: TrackListId) :
        this(query, trackListId, PagedTrackListDisplayedState(pageSize))

    override fun describeContents(): Int = 0

    /**
     * The order is fixed: createFromParcel reads query, then track list id, then display state, so
     * any change must be made on both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(query)
        trackListId.writeToParcel(parcel, flags)
        displayedState.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SfxSearchResultsContext> {
            // A null query string throws here rather than yielding an empty query.
            override fun createFromParcel(parcel: Parcel): SfxSearchResultsContext =
                SfxSearchResultsContext(
                    parcel.readString()!!,
                    parcelableCreator<TrackListId>().createFromParcel(parcel),
                    PagedTrackListDisplayedState.CREATOR.createFromParcel(parcel),
                )

            override fun newArray(size: Int): Array<SfxSearchResultsContext?> = arrayOfNulls(size)
        }
    }
}
