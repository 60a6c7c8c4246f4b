/*
 * Copies each emitted PlayerState into the view model's state through an atomic update, leaving
 * every other field as it was.
 */
package com.alnevel.player.feature.discover

import com.alnevel.player.player.PlayerState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class PlayerStateCollector(private val viewModel: DiscoverViewModel) : FlowCollector<PlayerState> {
    override suspend fun emit(state: PlayerState) {
        viewModel._state.update { it.copy(playerState = state) }
    }
}
