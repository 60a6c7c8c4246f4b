/*
 * Parcelable track list context for one user playlist, holding the playlist's id and name plus a
 * paged display state.
 */
package com.alnevel.player.model

import kotlinx.parcelize.Parcelize

@Parcelize
class UserPlaylistContext private constructor(val playlistId: PlaylistId,
                                              val name: String,
                                              override val trackListId: TrackListId,
                                              override val displayedState: PagedTrackListDisplayedState) : TrackListContext {
    /**
     * Outside code must use this constructor, which builds the PagedTrackListDisplayedState from
     * pageSize so callers never pass a display state directly.
     */
    constructor(playlistId: PlaylistId,
                playlistName: String,
                pageSize: Int,
                trackListId: TrackListId) : this(
            playlistId = playlistId,
            name = playlistName,
            trackListId = trackListId,
            displayedState = PagedTrackListDisplayedState(pageSize = pageSize)
    )
}
