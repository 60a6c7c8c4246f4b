/*
 * Overwrites the state's liked track ids with the given set rather than merging them with earlier
 * ones.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.model.Track

import kotlinx.coroutines.flow.update

class LegacyQueriesTrackIdsUpdate(private val viewModel: LegacySearchTrackViewModel) {
    suspend operator fun invoke(trackIds: Set<Track.Id>) {
        viewModel.state.update { it.copy(likedTrackIds = trackIds) }
    }
}
