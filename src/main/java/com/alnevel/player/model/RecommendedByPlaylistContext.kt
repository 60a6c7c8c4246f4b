package com.alnevel.player.model

import kotlinx.parcelize.Parcelize

/**
 * Context meant for a track list built from tracks recommended by a playlist ([relatedTo]).
 */
@Parcelize
class RecommendedByPlaylistContext private constructor(
    val relatedTo: PlaylistId,
    override val trackListId: TrackListId,
    override val displayedState: SinglePageTrackListDisplayedState,
) : TrackListContext {
    /**
     * Callers cannot pass a displayed state; each new context begins with a default
     * SinglePageTrackListDisplayedState.
     */
    constructor(relatedTo: PlaylistId, trackListId: TrackListId) : this(relatedTo, trackListId, SinglePageTrackListDisplayedState())
}
