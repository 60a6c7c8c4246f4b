/*
 * Binds one playlist to a shared click callback, so a toggle can report both that playlist and its
 * new checked state.
 */
package com.alnevel.player.feature.track

import com.alnevel.player.model.PlaylistWithoutAggregates

internal class UserPlaylistClickHandler(
    private val onClickPlaylist: (PlaylistWithoutAggregates.Standard, Boolean) -> Unit,
    private val playlist: PlaylistWithoutAggregates.Standard,
) : (Boolean) -> Unit {
    override operator fun invoke(isChecked: Boolean) {
        onClickPlaylist(playlist, isChecked)
    }
}
