/*
 * Declares the closed set of change events that repository code can emit. Because the hierarchy is
 * sealed, an exhaustive `when` over it needs no else branch. Every playlist event, including
 * entry-level ones, exposes the `playlistId` of the playlist it concerns.
 */
package com.alnevel.player.repository

import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.SafelistedChannel
import com.alnevel.player.model.Track
import kotlin.time.Duration

sealed interface ChangeEvent {
    sealed interface SafelistedChannelUpdated : ChangeEvent {
        data class Added(val channel: SafelistedChannel) : SafelistedChannelUpdated
        data class Removed(val licenseId: SafelistedChannel.LicenseId) : SafelistedChannelUpdated

        /**
         * Unlike Added and Removed, this singleton carries no channel or license, so it names no
         * specific channel.
         */
        object ExternalUpdate : SafelistedChannelUpdated
    }

    data class LikeToggled(val like: Boolean, val track: Track) : ChangeEvent
    sealed interface Playlist : ChangeEvent {
        val playlistId: PlaylistId
    }
    /**
     * Extends Playlist, so any match on Playlist also catches entry updates, and each one must
     * supply playlistId.
     */
    sealed interface PlaylistEntryUpdate : Playlist
    data class PlaylistCreated(override val playlistId: PlaylistId) : Playlist
    data class PlaylistDeleted(override val playlistId: PlaylistId) : Playlist
    data class PlaylistOfflineSync(override val playlistId: PlaylistId, val enabled: Boolean) : Playlist
    data class PlaylistRenamed(override val playlistId: PlaylistId, val name: String) : Playlist
    data class PlaylistEntriesAdded(
        override val playlistId: PlaylistId,
        val entries: List<PlaylistEntry>,
    ) : PlaylistEntryUpdate
    /**
     * The three delete events hold identical fields, so only the class distinguishes request,
     * completion and undo.
     */
    data class PlaylistEntryDeleteRequested(
        override val playlistId: PlaylistId,
        val entryId: PlaylistEntry.Id,
        val trackLength: Duration,
    ) : PlaylistEntryUpdate
    data class PlaylistEntryDeleted(
        override val playlistId: PlaylistId,
        val entryId: PlaylistEntry.Id,
        val trackLength: Duration,
    ) : PlaylistEntryUpdate
    data class PlaylistEntryDeleteUndo(
        override val playlistId: PlaylistId,
        val entryId: PlaylistEntry.Id,
        val trackLength: Duration,
    ) : PlaylistEntryUpdate

    /**
     * A singleton with no payload, so every occurrence is equal.
     */
    object DownloadConsumed : ChangeEvent
}
