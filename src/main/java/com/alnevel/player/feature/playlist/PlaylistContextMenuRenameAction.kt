/*
 * A callable that forwards to the loaded view state's onClickRename, usable as a click lambda.
 */
package com.alnevel.player.feature.playlist

internal class PlaylistContextMenuRenameAction(
    private val state: ViewState.Loaded,
) : () -> Unit {
    override operator fun invoke() {
        state.onClickRename()
    }
}
