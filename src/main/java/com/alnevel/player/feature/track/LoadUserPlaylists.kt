/*
 * Loads the user's playlists and keeps only the Standard kind, passing a gateway failure through
 * unchanged.
 */
package com.alnevel.player.feature.track

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PlaylistWithoutAggregates
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success

/**
 * Other playlist kinds are dropped, so a success may carry an empty list.
 */
suspend fun TrackContextMenuViewModel.loadUserPlaylists(): Result<
    List<PlaylistWithoutAggregates.Standard>,
    GatewayError,
    > =
    when (val result = getPlaylistsWithoutAggregates()) {
        is Success -> Success(result.success.filterIsInstance<PlaylistWithoutAggregates.Standard>())
        is Failure -> result
    }
