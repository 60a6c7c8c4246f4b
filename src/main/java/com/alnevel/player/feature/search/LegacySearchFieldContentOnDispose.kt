/*
 * Disposal result for a disposable effect; its dispose step does nothing.
 */
package com.alnevel.player.feature.search

import androidx.compose.runtime.DisposableEffectResult

internal class LegacySearchFieldContentOnDispose : DisposableEffectResult {
    override fun dispose() {
    }
}
