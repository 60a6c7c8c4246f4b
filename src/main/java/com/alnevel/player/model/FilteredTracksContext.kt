/*
 * Common view of filtered contexts: a sticky filter plus extra filters, a list id and paged state.
 */
package com.alnevel.player.model

sealed interface FilteredTracksContext : TrackListContext {
    val stickyFilter: SearchFilter
    val extraFilters: List<SearchFilter>
    override val trackListId: TrackListId
    override val displayedState: PagedTrackListDisplayedState
}
