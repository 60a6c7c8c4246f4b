/*
 * Track-list context for an artist's popular tracks, parcelable so it can be saved and restored
 * across process or screen changes.
 */
package com.alnevel.player.model

import kotlinx.parcelize.Parcelize

@Parcelize
class ArtistPopularTracksContext private constructor(
    val slug: Creative.Slug,
    override val trackListId: TrackListId,
    override val displayedState: SinglePageTrackListDisplayedState,
) : TrackListContext {
    /**
     * Public constructor; it always starts from a fresh single-page displayed state.
     */
    constructor(
        slug: Creative.Slug,
        trackListId: TrackListId,
    ) : this(
        slug = slug,
        trackListId = trackListId,
        displayedState = SinglePageTrackListDisplayedState(),
    )
}
