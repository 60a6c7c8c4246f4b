package com.alnevel.player.model

import kotlinx.parcelize.Parcelize

/**
 * Context meant for a track list built from tracks recommended by an artist ([relatedTo]).
 */
@Parcelize
class RecommendedByArtistContext private constructor(
    val relatedTo: Creative.Slug,
    val artistDisplayName: String,
    override val trackListId: TrackListId,
    override val displayedState: SinglePageTrackListDisplayedState,
) : TrackListContext {
    /**
     * Outside callers always start from a default SinglePageTrackListDisplayedState; the private
     * primary constructor still lets Parcelize carry displayed state.
     */
    constructor(
        relatedTo: Creative.Slug,
        artistDisplayName: String,
        trackListId: TrackListId,
    ) : this(relatedTo, artistDisplayName, trackListId, SinglePageTrackListDisplayedState())
}
