/*
 * Replaces the liked track ids in the view model state with each new set, using an atomic copy on
 * update.
 */
package com.alnevel.player.feature.search

import kotlinx.coroutines.flow.update

import com.alnevel.player.model.Track

internal class LikedTrackIdsCollector(
    private val model: SearchTrackViewModel,
) {
    suspend operator fun invoke(it: Set<Track.Id>) {
        model.state.update { state ->
            state.copy(
                likedTrackIds = it
            )
        }
    }
}
