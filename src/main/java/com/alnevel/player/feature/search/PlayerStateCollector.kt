/*
 * Stores each emitted player state in the search view model state through an atomic copy, leaving
 * the other fields unchanged.
 */
package com.alnevel.player.feature.search

import kotlinx.coroutines.flow.update

import com.alnevel.player.player.PlayerState

internal class PlayerStateCollector(
    private val model: SearchTrackViewModel,
) {
    suspend operator fun invoke(it: PlayerState) {
        model.state.update { state ->
            state.copy(
                playerState = it
            )
        }
    }
}
