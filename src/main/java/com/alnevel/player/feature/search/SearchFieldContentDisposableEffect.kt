/*
 * A DisposableEffectResult whose dispose step does nothing, so disposing the effect releases
 * nothing.
 */
package com.alnevel.player.feature.search

import androidx.compose.runtime.DisposableEffectResult

class SearchFieldContentDisposableEffect : DisposableEffectResult {
    override fun dispose() = Unit
}
