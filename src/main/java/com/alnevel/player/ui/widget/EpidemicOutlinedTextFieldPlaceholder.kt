/*
 * Wraps a composable placeholder lambda so that calling the instance, through invoke, runs it.
 */
package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable

internal class EpidemicOutlinedTextFieldPlaceholder(
    private val placeholder: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        placeholder()
    }
}
