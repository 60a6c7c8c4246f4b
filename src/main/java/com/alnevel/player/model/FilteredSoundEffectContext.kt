/*
 * Holds the same four pieces as the music context, a sticky filter, extra filters, a track list id
 * and paged display state, but as a separate Parcelable type. Its parcel layout matches
 * `FilteredMusicContext` field for field, and `CREATOR` must read in the order `writeToParcel`
 * writes. Only the public constructor is open to callers, and it always starts from new display
 * state.
 */
package com.alnevel.player.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

class FilteredSoundEffectContext private constructor(
    override val stickyFilter: SearchFilter,
    override val extraFilters: List<SearchFilter>,
    override val trackListId: TrackListId,
    override val displayedState: PagedTrackListDisplayedState,
) : FilteredTracksContext {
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
        writeInt(extraFilters.size)
        extraFilters.forEach { it.writeToParcel(this, flags) }
        trackListId.writeToParcel(this, flags)
        displayedState.writeToParcel(this, flags)
    }

    companion object CREATOR : Parcelable.Creator<FilteredSoundEffectContext> {
        override fun createFromParcel(parcel: Parcel): FilteredSoundEffectContext {
            // Reads the sticky filter, the count, that many extra filters, the list id and then
            // the display state; an empty extras list round-trips as count 0.
            return FilteredSoundEffectContext(
                stickyFilter = parcelableCreator<SearchFilter>().createFromParcel(parcel),
                extraFilters = List(parcel.readInt()) { parcelableCreator<SearchFilter>().createFromParcel(parcel) },
                trackListId = parcelableCreator<TrackListId>().createFromParcel(parcel),
                displayedState = PagedTrackListDisplayedState.CREATOR.createFromParcel(parcel),
            )
        }

        /**
         * Returns an array of nulls of the requested size for the platform to fill.
         */
        override fun newArray(size: Int): Array<out FilteredSoundEffectContext?> {
            return arrayOfNulls(size)
        }
    }
}
