/*
 * Models each kind of modal bottom sheet as a Parcelable value, so the chosen sheet and its
 * arguments can be written to a Parcel and restored. Every concrete case is a @Parcelize data
 * class, and the sealed hierarchy lets a when cover all six cases without an else branch.
 */
package com.alnevel.player.app

import android.os.Parcelable
import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.model.Playlist
import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.S3TrackId
import com.alnevel.player.model.SafelistedChannel
import com.alnevel.player.model.Track
import com.alnevel.player.model.TrackListContext
import kotlinx.parcelize.Parcelize

sealed interface ModalBottomSheet : Parcelable {

    /**
     * Both track menu cases implement these four fields, so code can read the track, index and
     * context without checking which case it holds.
     */
    sealed interface TrackContextMenuData : ModalBottomSheet {
        val track: Track
        val trackIndex: Int
        val trackListContext: TrackListContext
        val addToPlaylistUIOrigin: AnalyticsConstants.PlaylistTrack.UIOrigin
    }

    @Parcelize
    data class TracklistTrack(
        override val track: Track,
        override val trackIndex: Int,
        override val trackListContext: TrackListContext,
        override val addToPlaylistUIOrigin: AnalyticsConstants.PlaylistTrack.UIOrigin
    ) : TrackContextMenuData

    /**
     * Adds entry and playlist ids to the shared track fields.
     */
    @Parcelize
    data class PlaylistEntryContextMenuData(
        override val track: Track,
        override val trackIndex: Int,
        override val trackListContext: TrackListContext,
        override val addToPlaylistUIOrigin: AnalyticsConstants.PlaylistTrack.UIOrigin,
        val entryId: PlaylistEntry.Id,
        val playlistId: PlaylistId
    ) : TrackContextMenuData

    @Parcelize
    data class EditPlaylistContextMenuData(
        val playlist: Playlist.Standard
    ) : ModalBottomSheet

    @Parcelize
    data class SafelistedChannelContextMenuData(
        val channel: SafelistedChannel
    ) : ModalBottomSheet

    @Parcelize
    data class CrossfadeMenuData(
        val initialDurationSeconds: Int
    ) : ModalBottomSheet

    /**
     * The track id, S3 track id and origin context are each nullable, so this sheet can open with
     * none of them.
     */
    @Parcelize
    data class NewPlaylistContextMenuData(
        val suggestedName: String,
        val initialTrackId: Track.Id?,
        val initialS3TrackId: S3TrackId?,
        val originContext: TrackListContext?
    ) : ModalBottomSheet
}
