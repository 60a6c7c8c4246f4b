package com.alnevel.player.di

import androidx.compose.runtime.Composable
import com.alnevel.player.app.DebugTools

/**
 * The overlay emits no UI, so callers can invoke it unconditionally.
 */
class NoDebugTools : DebugTools {
    @Composable
    override fun overlay() {
        // No debug overlay is shown.
    }
}
