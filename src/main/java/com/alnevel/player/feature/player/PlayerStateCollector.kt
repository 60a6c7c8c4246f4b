package com.alnevel.player.feature.player

import com.alnevel.player.player.PlayerState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * A [FlowCollector] that updates the [PlayerViewModel]'s state with the latest [PlayerState].
 *
 * This collector is responsible for receiving new [PlayerState] values
 * and applying them to the ViewModel's internal UI state.
 * It ensures that any changes in the player's state
 * are consistently reflected in the [PlayerViewModel.State] exposed to the UI.
 *
 * @param viewModel The [PlayerViewModel] whose state will be updated.
 */
internal class PlayerStateCollector(
    private val viewModel: PlayerViewModel
) : FlowCollector<PlayerState> {
    /**
     * Called to emit a new [PlayerState] collected from the flow.
     *
     * This method atomically updates the `playerState` field within the
     * [PlayerViewModel.State] exposed to the UI.
     *
     * @param value The new [PlayerState].
     */
    override suspend fun emit(value: PlayerState) = viewModel._state.update {
        // copy replaces only playerState and keeps the other fields. update retries on concurrent
        // changes, so writes to other fields from other collectors are not lost.
        it.copy(playerState = value)
    }
}
