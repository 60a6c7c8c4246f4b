/*
 * A callable that forwards to the loaded view state's onClickDelete, usable as a click lambda.
 */
package com.alnevel.player.feature.playlist

internal class PlaylistContextMenuDeleteAction(
    private val state: ViewState.Loaded,
) : () -> Unit {
    override operator fun invoke() {
        state.onClickDelete()
    }
}
