/*
 * Bundles a sticky filter, extra filters, a track list id and paged display state into a
 * Parcelable context. `writeToParcel` writes the fields in a fixed order, and `CREATOR` reads them
 * back in that same order, so the two must change together. Callers build it through the public
 * constructor, while the private one lets `CREATOR` restore a saved display state.
 */
package com.alnevel.player.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

class FilteredMusicContext private constructor(
    override val stickyFilter: SearchFilter,
    override val extraFilters: List<SearchFilter>,
    override val trackListId: TrackListId,
    override val displayedState: PagedTrackListDisplayedState,
) : FilteredTracksContext {
    /**
     * Starts with a fresh `PagedTrackListDisplayedState` built only from `pageSize`.
     */
    constructor(
        stickyFilter: SearchFilter,
        extraFilters: List<SearchFilter>,
        pageSize: Int,
        trackListId: TrackListId,
    ) : this(
        stickyFilter = stickyFilter,
        extraFilters = extraFilters,
        trackListId = trackListId,
        displayedState = PagedTrackListDisplayedState(pageSize = pageSize),
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) = with(dest) {
        stickyFilter.writeToParcel(dest, flags)
        // The count goes before the filters so the reader knows how many to take; with two extras,
        // 2 is written and then the two filters.
        writeInt(extraFilters.size)
        extraFilters.forEach { it.writeToParcel(this, flags) }
        trackListId.writeToParcel(this, flags)
        displayedState.writeToParcel(this, flags)
    }

    companion object CREATOR : Parcelable.Creator<FilteredMusicContext> {
        override fun createFromParcel(parcel: Parcel): FilteredMusicContext {
            return FilteredMusicContext(
                stickyFilter = parcelableCreator<SearchFilter>().createFromParcel(parcel),
                extraFilters = List(parcel.readInt()) { parcelableCreator<SearchFilter>().createFromParcel(parcel) },
                trackListId = parcelableCreator<TrackListId>().createFromParcel(parcel),
                displayedState = PagedTrackListDisplayedState.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<out FilteredMusicContext?> {
            return arrayOfNulls(size)
        }
    }
}
