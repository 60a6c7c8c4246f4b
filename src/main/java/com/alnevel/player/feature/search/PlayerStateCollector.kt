package com.alnevel.player.feature.search

import com.alnevel.player.player.PlayerState

internal class PlayerStateCollector(
    private val model: SearchTrackViewModel,
) {
    suspend operator fun invoke(it: PlayerState) {
        // Mirrors each player state into screen state, replacing the previous one.
        model.state.update {
            copy(
                playerState = it
            )
        }
    }
}
