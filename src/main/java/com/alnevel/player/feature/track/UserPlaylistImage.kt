/*
 * Draws a playlist's cover image so that it fills the available space inside 4 dp of padding,
 * using a painter remembered from the playlist's id and name.
 */
package com.alnevel.player.feature.track

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.alnevel.player.model.PlaylistWithoutAggregates
import com.alnevel.player.ui.rememberPlaylistImagePainter

internal class UserPlaylistImage(
    private val playlist: PlaylistWithoutAggregates.Standard,
) {
    @Composable
    fun Content() {
        val playlist = playlist
        // A null contentDescription makes accessibility services treat the image as decorative, so
        // it is not announced.
        Image(
            painter = rememberPlaylistImagePainter(
                    playlist.id,
                    playlist.name
            ),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .padding(4.dp),
        )
    }
}
