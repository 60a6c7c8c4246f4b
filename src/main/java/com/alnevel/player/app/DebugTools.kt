/*
 * Contract for providing a composable debug overlay.
 */
package com.alnevel.player.app

import androidx.compose.runtime.Composable

interface DebugTools {
    @Composable
    fun overlay()
}
