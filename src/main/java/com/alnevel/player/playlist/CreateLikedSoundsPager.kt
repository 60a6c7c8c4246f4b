/*
 * Builds a new LikedSoundsPager for a playlist id, passing along the three injected dependencies
 * together with the caller's prefetch distance and page size.
 */
package com.alnevel.player.playlist

import com.alnevel.player.likedsounds.GetLikedTrackIds
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.Track
import com.alnevel.player.repository.ChangeEventRepository
import com.alnevel.player.util.CreatePager
import javax.inject.Inject

class CreateLikedSoundsPager @Inject constructor(
    private val getPlaylistEntries: GetPlaylistEntries,
    private val changeEventRepository: ChangeEventRepository,
    private val getLikedTrackIds: GetLikedTrackIds,
) : CreatePager<PlaylistId, List<Track>> {
    /**
     * Each call returns a fresh pager, so no paging state is kept or shared between calls.
     */
    override fun invoke(
        key: PlaylistId,
        prefetchDistance: Int,
        pageSize: Int
    ): LikedSoundsPager =
        LikedSoundsPager(
            getPlaylistEntries,
            changeEventRepository,
            getLikedTrackIds,
            key,
            prefetchDistance,
            pageSize,
        )
}
