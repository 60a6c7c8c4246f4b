package com.alnevel.player.player

/**
 * Every event carries an active state, so none refers to an inactive player.
 */
public sealed interface PlayerAutoEvent {
    public val state: PlayerState.Active

    /** Emitted when the player has to automatically advance to the next track in the queue */
    public data class Advance(
        override val state: PlayerState.Active,
    ) : PlayerAutoEvent
}
