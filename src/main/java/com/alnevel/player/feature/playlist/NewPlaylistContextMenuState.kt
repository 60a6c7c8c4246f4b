/*
 * Phases of the new-playlist menu: Initial, Entering, Saving and Saved. The three data classes
 * carry identical fields (name, optional track ids, origin context), so only the type tells the
 * phases apart. Initial reports an empty name and null context and track ids.
 */
package com.alnevel.player.feature.playlist

import com.alnevel.player.model.S3TrackId
import com.alnevel.player.model.Track
import com.alnevel.player.model.TrackListContext

sealed interface NewPlaylistContextMenuState {
    val playlistName: String

    /**
     * Defaults to null, so Initial has no track. The data classes override it with their
     * constructor value.
     */
    val trackId: Track.Id?
        get() = null

    val s3TrackId: S3TrackId?
        get() = null

    val originContext: TrackListContext?

    object Initial : NewPlaylistContextMenuState {
        override val playlistName: String
            get() = ""
        override val originContext: TrackListContext? = null
    }

    data class Entering(
        override val playlistName: String,
        override val trackId: Track.Id?,
        override val s3TrackId: S3TrackId?,
        override val originContext: TrackListContext?,
    ) : NewPlaylistContextMenuState

    data class Saving(
        override val playlistName: String,
        override val trackId: Track.Id?,
        override val s3TrackId: S3TrackId?,
        override val originContext: TrackListContext?,
    ) : NewPlaylistContextMenuState

    data class Saved(
        override val playlistName: String,
        override val trackId: Track.Id?,
        override val s3TrackId: S3TrackId?,
        override val originContext: TrackListContext?,
    ) : NewPlaylistContextMenuState
}
