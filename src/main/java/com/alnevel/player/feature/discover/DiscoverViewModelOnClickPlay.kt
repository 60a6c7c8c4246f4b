/*
 * Builds a play queue for a featured Discover item and starts playback at its first track, tagged
 * with the cover-button origin. Curated playlists are fetched by slug, and latest tracks come from
 * a first-page music search sorted by newest.
 */
package com.alnevel.player.feature.discover

import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.model.CuratedPlaylistContext
import com.alnevel.player.model.FeaturedTopItem
import com.alnevel.player.model.LatestTracksContext
import com.alnevel.player.model.SearchMode
import com.alnevel.player.model.SearchParams
import com.alnevel.player.model.SortBy
import com.alnevel.player.model.TrackListId
import com.alnevel.player.model.toQueue

internal suspend fun DiscoverViewModel.playFeaturedItem(
    item: FeaturedTopItem,
) {
    // If the matching request's success is null, the queue stays null.
    val queue = when (item) {
        is FeaturedTopItem.CuratedPlaylists -> {
            getCuratedPlaylist(item.slug).success
                ?.let { curatedPlaylist ->
                    curatedPlaylist.tracks.toQueue(
                        context = CuratedPlaylistContext(
                            playlist = curatedPlaylist,
                            trackListId = TrackListId.new(),
                        ),
                    )
                }
        }

        is FeaturedTopItem.LatestTracks -> {
            // This requests page 1 with 60 tracks. The same 60 goes into LatestTracksContext, so
            // the context's page size matches the request.
            searchTracks(
                SearchParams(mode = SearchMode.MUSIC, sortBy = SortBy.LATEST),
                1,
                60,
            )
                .success
                ?.data
                ?.tracks
                ?.toQueue(
                    context = LatestTracksContext(
                        pageSize = 60,
                        trackListId = TrackListId.new(),
                    ),
                )
        }
    }

    // With a null queue, nothing plays and no error is raised here.
    if (queue != null) {
        playTrack(
            track = queue.first(),
            queue = queue,
            playEventOrigin = AnalyticsConstants.TrackPlayed.PlayEventOrigin.COVER_BUTTON,
        )
    }
}
