/*
 * Pages a playlist's entries through AbstractPager and shows only the tracks whose ids are in the
 * current liked set. processExternal runs two collectors in one coroutine scope. Like-toggle
 * events edit the loaded track list directly, while the liked-id stream replaces the set used as
 * the filter. The public state is recomputed from the inner state, so loaded data can hold unliked
 * tracks that stay hidden.
 */
package com.alnevel.player.playlist

import com.alnevel.player.likedsounds.GetLikedTrackIds
import com.alnevel.player.model.PaginatedPlaylistEntries
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.Track
import com.alnevel.player.model.tracks
import com.alnevel.player.repository.ChangeEvent
import com.alnevel.player.repository.ChangeEventRepository
import com.alnevel.player.util.AbstractPager
import com.alnevel.player.util.PagerState
import com.alnevel.player.util.mapState
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Pages the entries of a playlist and exposes only the tracks that are currently liked.
 * Like toggles from [ChangeEventRepository] are applied to the loaded data.
 */
class LikedSoundsPager(
    private val getPlaylistEntries: GetPlaylistEntries,
    private val changeEventRepository: ChangeEventRepository,
    private val getLikedTrackIds: GetLikedTrackIds,
    val playlistId: PlaylistId,
    prefetchDistance: Int,
    private val pageSize: Int,
) : AbstractPager<PaginatedPlaylistEntries, List<Track>, LikedSoundsPager.Extras>(
    initialData = null,
    firstOffset = 0,
    prefetchDistance = prefetchDistance,
    initialExtras = Extras(emptySet()),
) {
    /**
     * Starts empty, so loaded tracks are all hidden until getLikedTrackIds first emits.
     */
    data class Extras(
        val likedIds: Set<Track.Id>,
    )

    init {
        require(prefetchDistance > 0) { "prefetchDistance must be positive. Was: $prefetchDistance" }
        require(pageSize > 0) { "pageSize must be positive. Was: $pageSize" }
    }

    override val state: StateFlow<PagerState<List<Track>>> =
        innerState.mapState { innerState: InnerState<List<Track>, Extras> ->
            val liked = innerState.pagerState.data?.filter { it.id in innerState.extras.likedIds }
                ?: return@mapState innerState.pagerState
            innerState.pagerState.copy(data = liked)
        }

    /**
     * Must keep running for like toggles and liked ids to reach the state; it only ends by
     * cancellation.
     */
    suspend fun processExternal(): Nothing = coroutineScope {
        launch {
            changeEventRepository.changes
                .filterIsInstance<ChangeEvent.LikeToggled>()
                .collect { event ->
                    innerState.update { state ->
                        val data = state.pagerState.data?.let {
                            if (event.like) {
                                // A like adds the track at the front only if an equal track is not
                                // already present. An unlike removes every entry with that id.
                                if (event.track in it) it else listOf(event.track) + it
                            } else {
                                it.filter { it.id != event.track.id }
                            }
                        }
                        state.copy(pagerState = state.pagerState.copy(data = data))
                    }
                }
        }

        launch {
            getLikedTrackIds().collectLatest { likedIds ->
                innerState.update { innerState ->
                    innerState.copy(extras = innerState.extras.copy(likedIds))
                }
            }
        }

        awaitCancellation()
    }

    override fun InnerState<List<Track>, Extras>.hasLoaded(
        index: Int
    ): Boolean = pagerState.data?.indices?.contains(index) ?: false

    override suspend fun getPage(offset: Int): PaginatedPlaylistEntries? =
        getPlaylistEntries(playlistId, offset, pageSize).success

    override fun getNextOffset(page: PaginatedPlaylistEntries): Int? = page.nextOffset

    override fun getData(page: PaginatedPlaylistEntries): List<Track> =
        page.entries.tracks()

    override fun mergeData(old: List<Track>, new: List<Track>): List<Track> =
        (old + new).distinct()
}
