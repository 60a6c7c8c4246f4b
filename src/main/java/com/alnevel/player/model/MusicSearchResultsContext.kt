/*
 * Pairs a music search query with its track list and a record of which result pages have been
 * displayed, and carries all three across a Parcel. The public constructor starts a fresh, empty
 * displayed state for the given page size. The private constructor, used by createFromParcel,
 * keeps a restored state instead, so pages already seen stay marked.
 */
package com.alnevel.player.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

class MusicSearchResultsContext private constructor(
    override val query: String,
    override val trackListId: TrackListId,
    override val displayedState: PagedTrackListDisplayedState,
) : SearchResultsContext {

    constructor(
        query: String,
        pageSize: Int,
        trackListId: TrackListId,
    ) : this(
        query = query,
        trackListId = trackListId,
        displayedState = PagedTrackListDisplayedState(pageSize),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(query)
        trackListId.writeToParcel(parcel, flags)
        displayedState.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MusicSearchResultsContext> {
        /**
         * Reads the query, the track list id and then the displayed state, in the same order
         * writeToParcel writes them.
         */
        override fun createFromParcel(parcel: Parcel): MusicSearchResultsContext = MusicSearchResultsContext(
            query = parcel.readString()!!,
            trackListId = parcelableCreator<TrackListId>().createFromParcel(parcel),
            displayedState = PagedTrackListDisplayedState.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int): Array<MusicSearchResultsContext?> = arrayOfNulls(size)
    }
}
