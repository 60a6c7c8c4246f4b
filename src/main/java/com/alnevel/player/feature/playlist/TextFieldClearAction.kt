/*
 * A callable that clears the field by passing an empty string to onTextEntered.
 */
package com.alnevel.player.feature.playlist

internal class TextFieldClearAction(
    private val onTextEntered: (String) -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        onTextEntered("")
    }
}
