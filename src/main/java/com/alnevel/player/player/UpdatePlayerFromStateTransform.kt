/*
 * Shifts a (previous, current) pair forward so the given state becomes the current one.
 */
package com.alnevel.player.player

internal object UpdatePlayerFromStateTransform {
    suspend operator fun invoke(
        playerState: Pair<PlayerState, PlayerState>,
        state: PlayerState
    ): Pair<PlayerState, PlayerState> = playerState.second to state
}
