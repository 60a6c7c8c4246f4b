/*
 * Pages through one playlist's entries on top of AbstractPager and keeps two live inputs in step
 * with them: playlist change events and each entry's offline sync status. Loaded pages are
 * appended in order. processExternal runs beside loading and applies matching events and sync maps
 * to innerState through atomic updates. The public state is a projection that hides entries
 * pending deletion and rewrites each remaining entry's audio path and offline state from the
 * latest sync map. Because of this projection, undoing a delete needs no reload.
 */
package com.alnevel.player.playlist

import com.alnevel.player.model.AudioPath
import com.alnevel.player.model.Music
import com.alnevel.player.model.OfflineState
import com.alnevel.player.model.PaginatedPlaylistEntries
import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.SoundEffect
import com.alnevel.player.offline.EntrySyncStatus
import com.alnevel.player.offline.GetPlaylistEntrySyncStatus
import com.alnevel.player.repository.ChangeEvent
import com.alnevel.player.repository.ChangeEventRepository
import com.alnevel.player.util.AbstractPager
import com.alnevel.player.util.PagerState
import com.alnevel.player.util.mapState

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PlaylistPager(
    private val getPlaylistEntries: GetPlaylistEntries,
    private val changeEventRepository: ChangeEventRepository,
    private val getPlaylistEntrySyncStatus: GetPlaylistEntrySyncStatus,
    private val playlistId: PlaylistId,
    prefetchDistance: Int,
    private val pageSize: Int,
) : AbstractPager<PaginatedPlaylistEntries, List<PlaylistEntry>, PlaylistPager.Extras>(
    initialData = null,
    firstOffset = 0,
    prefetchDistance = prefetchDistance,
    initialExtras = Extras(pendingDeletion = emptySet(), syncStatus = emptyMap()),
) {

    init {
        require(prefetchDistance > 0) { "prefetchDistance must be positive. Was: $prefetchDistance" }
        require(pageSize > 0) { "pageSize must be positive. Was: $pageSize" }
    }

    /**
     * pendingDeletion holds ids between a delete request and its confirmation or undo. syncStatus
     * is the last map emitted for this playlist.
     */
    data class Extras(
        val pendingDeletion: Set<PlaylistEntry.Id>,
        val syncStatus: Map<PlaylistEntry.Id, EntrySyncStatus>,
    )

    // Overrides the base state to apply pending-deletion filtering and offline sync merge
    // at projection time, so it reruns whenever either set changes.
    override val state: StateFlow<PagerState<List<PlaylistEntry>>> = innerState.mapState {
        /**
         * Before the first page loads, data is null and the state passes through untouched.
         */
        val allEntries = it.pagerState.data ?: return@mapState it.pagerState
        /**
         * Hidden entries are filtered out before the sync merge. For example, with 5 loaded and 1
         * pending, 4 entries are merged and exposed.
         */
        val visibleEntries = allEntries.filter { entry ->
            entry.entryId !in it.extras.pendingDeletion
        }
        it.pagerState.copy(
            data = visibleEntries.map { entry ->
                entry.withUpdatedSyncStatus(it.extras.syncStatus)
            }
        )
    }

    /**
     * The return type is Nothing, so this ends only by cancellation or failure. It must run in its
     * own coroutine alongside loading.
     */
    suspend fun processExternal(): Nothing = coroutineScope {
        // Loading may update the state at the same time,
        // so every change is applied atomically to the current state
        launch {
            // Only events for this pager's playlistId reach applyEvent.
            changeEventRepository.changes
                .filterIsInstance<ChangeEvent.Playlist>()
                .filter { it.playlistId == playlistId }.collect { event ->
                    innerState.update { current ->
                        current.applyEvent(event)
                    }
                }
        }

        launch {
            // Each emission replaces the whole map. An id missing from the new map therefore falls
            // back to the entry as loaded.
            getPlaylistEntrySyncStatus(playlistId).collect { statusMap ->
                innerState.update { current ->
                    current.copy(
                        extras = current.extras.copy(syncStatus = statusMap)
                    )
                }
            }
        }

        awaitCancellation()
    }

    /**
     * Applies a playlist change event from [processExternal] to the loaded entries,
     * the next offset and the set of entries pending deletion.
     */
    private fun InnerState<List<PlaylistEntry>, Extras>.applyEvent(
        event: ChangeEvent.Playlist,
    ): InnerState<List<PlaylistEntry>, Extras> {
        // When no page has loaded, data stays null and entry additions and removals are skipped.
        // pendingDeletion is still updated.
        val data = pagerState.data?.toMutableList()
        var nextOffset = this.nextOffset
        val pendingDeletion = extras.pendingDeletion.toMutableSet()

        when (event) {
            is ChangeEvent.PlaylistEntriesAdded -> {
                // New entries go to the front. The server offset therefore shifts by the same
                // count: nextOffset 20 plus 2 added becomes 22, so the next page does not repeat
                // entries. A null nextOffset stays null.
                data?.addAll(0, event.entries)
                nextOffset = nextOffset?.plus(event.entries.size)
            }

            is ChangeEvent.PlaylistEntryDeleteRequested -> {
                pendingDeletion.add(event.entryId)
            }

            is ChangeEvent.PlaylistEntryDeleteUndo -> {
                pendingDeletion.remove(event.entryId)
            }

            is ChangeEvent.PlaylistEntryDeleted -> {
                // The offset drops only if a loaded entry was actually removed. For example, 22
                // becomes 21, and a miss leaves it at 22.
                val removed = data?.removeAll { it.entryId == event.entryId } == true
                if (removed) nextOffset = nextOffset?.minus(1)
                // The id leaves pendingDeletion whether or not it was in the loaded data.
                pendingDeletion.remove(event.entryId)
            }

            // Playlist-level events leave the entries unchanged
            is ChangeEvent.PlaylistCreated,
            is ChangeEvent.PlaylistDeleted,
            is ChangeEvent.PlaylistRenamed,
            is ChangeEvent.PlaylistOfflineSync,
                -> {
            }
        }

        return copy(
            pagerState = pagerState.copy(data = data),
            nextOffset = nextOffset,
            extras = extras.copy(pendingDeletion = pendingDeletion),
        )
    }

    /**
     * Merges [syncStatus] into this entry's track local path and offline state.
     * Entries not present in [syncStatus] are returned unchanged.
     */
    private fun PlaylistEntry.withUpdatedSyncStatus(syncStatus: Map<PlaylistEntry.Id, EntrySyncStatus>): PlaylistEntry {
        val status = syncStatus[entryId] ?: return this
        // Only Synced carries a file path. The other statuses keep the track as it is and change
        // only the offline state.
        val updatedTrack = if (status is EntrySyncStatus.Synced) {
            val audioPath = AudioPath(status.lqMp3AbsolutePath.toString())
            val updatedStem = track.stem.copy(lqMp3Path = audioPath)
            when (track) {
                is Music -> (track as Music).copy(stem = updatedStem)
                is SoundEffect -> (track as SoundEffect).copy(stem = updatedStem)
            }
        } else {
            track
        }
        val updatedOfflineState = when (status) {
            is EntrySyncStatus.Synced -> OfflineState.Available
            EntrySyncStatus.Syncing -> OfflineState.Downloading
            EntrySyncStatus.NotSynced -> OfflineState.Pending
        }
        return copy(track = updatedTrack, offlineState = updatedOfflineState)
    }

    override fun InnerState<List<PlaylistEntry>, Extras>.hasLoaded(
        index: Int,
    ): Boolean {
        val data = pagerState.data ?: return false
        // The pending count is taken off the loaded size. For example, 10 loaded with 2 pending
        // gives 9 - 2 = 7, so indices 0..7 count as loaded.
        val adjustedLastIndex = data.lastIndex - extras.pendingDeletion.size
        return index in 0..adjustedLastIndex
    }

    /**
     * Each request asks for pageSize entries starting at offset and returns the success value of
     * the result.
     */
    override suspend fun getPage(offset: Int) = getPlaylistEntries(playlistId, offset, pageSize).success

    override fun getNextOffset(page: PaginatedPlaylistEntries) = page.nextOffset

    /**
     * Each new page is appended after the entries already held, keeping server order.
     */
    override fun mergeData(
        old: List<PlaylistEntry>,
        new: List<PlaylistEntry>,
    ) = old + new

    override fun getData(page: PaginatedPlaylistEntries) = page.entries
}
