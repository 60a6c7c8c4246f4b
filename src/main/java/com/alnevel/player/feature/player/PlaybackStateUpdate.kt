/*
 * Sets isForeground on the view model's state through an atomic copy-update. Every other state
 * field is left unchanged.
 */
package com.alnevel.player.feature.player

import kotlinx.coroutines.flow.update

private class PlaybackStateUpdate(private val model: PlayerViewModel) : (Boolean) -> Unit {
    override fun invoke(isForeground: Boolean) {
        model._state.update {
            it.copy(isForeground = isForeground)
        }
    }
}
