/*
 * Replaces the stored entries of one playlist with the remote entries and then refreshes the
 * playlist row from the remote metadata. Mp3 paths already stored are read first and carried onto
 * the matching new entries. Old rows are deleted and new ones inserted in that order.
 */
package com.alnevel.player.offline

import com.alnevel.player.gatewayapi.ApiPlaylist
import com.alnevel.player.model.PlaylistEntry

internal class SyncEntriesBlock(
    private val database: PlaylistDatabase,
    private val playlist: DbPlaylist,
    private val remoteEntries: List<PlaylistEntry>,
    private val syncer: OfflinePlaylistSyncer,
    private val remotePlaylist: ApiPlaylist,
) {

    suspend operator fun invoke() {
        // Keyed by the stored entry id, which is the remote entryId, so an already stored mp3 path
        // carries over.
        val storedMp3Paths = database.playlistEntryDao()
            .getByPlaylistId(playlist.id, playlist.userId)
            .keys
            .associate { dbEntry -> dbEntry.id to dbEntry.lqMp3RelativePath }

        // Each entry's list position is passed as its index. An entry with no stored path gets
        // null. toDb yields a pair whose first part becomes a map key and whose second part is
        // later flattened for insert.
        val entriesToStore = remoteEntries.mapIndexed { index, entry ->
            entry.toDb(
                index,
                playlist.id,
                playlist.userId,
                storedMp3Paths[entry.entryId]
            )
        }.associate {
            // If two entries give equal keys, the later one wins.
            it.first to it.second
        }

        // Deleting before inserting keeps rows from the previous sync from staying beside the new
        // ones.
        database.playlistEntryDao().apply {
            // Remove old entries
            deleteByPlaylistId(playlist.id, playlist.userId)

            // Add new entries
            insert(entriesToStore.keys, entriesToStore.values.flatten())
        }

        // Keeps id and user id, and copies name, track count, length and last-modified from the
        // remote playlist. The sync time comes from syncer.time.
        database.playlistDao().update(
            DbPlaylist(
                playlist.id,
                playlist.userId,
                remotePlaylist.name,
                remotePlaylist.aggregates.trackCount,
                remotePlaylist.aggregates.lengthSeconds,
                syncer.time.now(),
                remotePlaylist.lastModified
            )
        )
    }
}
