/*
 * Emits no UI, so calling it adds nothing to the composition.
 */
package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable

@Composable
fun TracksEmptyContent() {
    // Intentionally empty.

}
