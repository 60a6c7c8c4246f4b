/*
 * Marks the player as no longer in the foreground when the enclosing DisposableEffect is disposed.
 */
package com.alnevel.player.feature.player

import androidx.compose.runtime.DisposableEffectResult

internal class PlayerViewDisposable(
    private val state: PlayerViewModel.ViewState,
) : DisposableEffectResult {
    override fun dispose() {
        state.onForegroundChanged(false)
    }
}
