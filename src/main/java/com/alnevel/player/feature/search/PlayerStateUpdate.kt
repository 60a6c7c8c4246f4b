/*
 * Copies each emitted player state into the view model's state flow and leaves every other field
 * of that state unchanged.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.player.PlayerState
import kotlinx.coroutines.flow.update

internal class PlayerStateUpdate(private val model: LegacySearchTrackViewModel) :
    suspend (PlayerState) -> Unit {
    override suspend fun invoke(playerState: PlayerState) {
        model.state.update {
            it.copy(playerState = playerState)
        }
    }
}
