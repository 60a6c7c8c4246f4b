/*
 * A disposable effect result whose dispose does nothing, for effects that need no cleanup.
 */
package com.alnevel.player.feature.playlist

import androidx.compose.runtime.DisposableEffectResult

class EditPlaylistContextMenuDisposeEffect : DisposableEffectResult {
    override fun dispose() { }
}
