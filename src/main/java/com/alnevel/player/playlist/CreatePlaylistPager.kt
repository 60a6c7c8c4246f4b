/*
 * Builds a new PlaylistPager for a playlist id, passing it the injected entry loader, change event
 * repository and sync status lookup along with the caller's paging settings.
 */
package com.alnevel.player.playlist

import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.offline.GetPlaylistEntrySyncStatus
import com.alnevel.player.repository.ChangeEventRepository
import com.alnevel.player.util.CreatePager
import javax.inject.Inject

class CreatePlaylistPager @Inject constructor(
    private val getPlaylistEntries: GetPlaylistEntries,
    private val changeEventRepository: ChangeEventRepository,
    private val getPlaylistEntrySyncStatus: GetPlaylistEntrySyncStatus,
) : CreatePager<PlaylistId, List<PlaylistEntry>> {
    /**
     * The override declares the concrete PlaylistPager as its return type, which Kotlin allows as
     * a narrower return type, and each call makes a separate pager.
     */
    override fun invoke(
        key: PlaylistId,
        prefetchDistance: Int,
        pageSize: Int
    ): PlaylistPager =
        PlaylistPager(
            getPlaylistEntries,
            changeEventRepository,
            getPlaylistEntrySyncStatus,
            key,
            prefetchDistance,
            pageSize,
        )
}
