/*
 * Track-list context for an artist's tracks shown page by page, parcelable so it can be saved and
 * restored.
 */
package com.alnevel.player.model

import kotlinx.parcelize.Parcelize

@Parcelize
class ArtistTracksContext private constructor(
    val slug: Creative.Slug,
    override val trackListId: TrackListId,
    override val displayedState: PagedTrackListDisplayedState,
) : TrackListContext {
    /**
     * Public constructor; it builds a fresh paged displayed state from the given page size.
     */
    constructor(
        slug: Creative.Slug,
        pageSize: Int,
        trackListId: TrackListId,
    ) : this(
        slug = slug,
        trackListId = trackListId,
        displayedState = PagedTrackListDisplayedState(pageSize),
    )
}
