package com.alnevel.player.feature.player

import com.alnevel.player.model.Track
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * A [FlowCollector] that updates the [PlayerViewModel]'s state with the latest set of liked track IDs.
 *
 * These IDs can be used to determine whether a track is favorited,
 * allowing the UI to update accordingly (e.g., display a 'liked' icon).
 *
 * @param viewModel The [PlayerViewModel] whose state will be updated with the new set of liked track IDs.
 */
internal class LikedTrackIdsCollector(
    private val viewModel: PlayerViewModel
) : FlowCollector<Set<Track.Id>> {
    /**
     * Called to emit a new [Set] of [Track.Id]s collected from the flow.
     *
     * This method atomically updates the `likedTrackIds` field within the
     * [PlayerViewModel.State] exposed to the UI.
     *
     * @param value The new [Set] of [Track.Id]s that are currently marked as liked.
     */
    override suspend fun emit(value: Set<Track.Id>) = viewModel._state.update { state ->
        state.copy(likedTrackIds = value)
    }
}
