/*
 * Callback that atomically copies the view model's state with the given isForeground flag. All
 * other fields are kept.
 */
package com.alnevel.player.feature.player

import kotlinx.coroutines.flow.update

private class ForegroundUpdate(private val model: PlayerViewModel) : (Boolean) -> Unit {
    override fun invoke(isForeground: Boolean) {
        model._state.update {
            it.copy(isForeground = isForeground)
        }
    }
}
