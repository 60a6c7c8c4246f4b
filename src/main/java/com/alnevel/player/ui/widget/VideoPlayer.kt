package com.alnevel.player.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

/**
 * Plays a raw video resource in an endless loop, or shows a placeholder box in inspection mode.
 */
@Composable
fun LoopingLocalVideo(
    modifier: Modifier = Modifier,
    resource: Int,
) {
    // Outside inspection mode a real ExoPlayer is built; previews get only a placeholder box.
    if (!LocalInspectionMode.current) {
        val context = LocalContext.current

        // Keyed on context and resource, so the player and its media item are created once per pair.
        val exoPlayer = remember(context, resource) {
            ExoPlayer.Builder(context)
                .build()
                .apply {
                    val mediaItem = MediaItem.Builder().setUri(RawResourceDataSource.buildRawResourceUri(resource)).build()
                    setMediaItem(mediaItem)
                    // With a single item, REPEAT_MODE_ALL replays it endlessly; playWhenReady
                    // starts playback as soon as prepare() finishes.
                    repeatMode = Player.REPEAT_MODE_ALL
                    playWhenReady = true
                    prepare()
                }
        }

        // Handle resource disposal once not needed anymore
        DisposableEffect(exoPlayer) {
            onDispose {
                // Frees the player when this leaves composition or the player is replaced.
                exoPlayer.release()
            }
        }

        AndroidView(
            factory = {
                PlayerView(context)
                    .apply {
                        // Controls are hidden so the video plays without user controls.
                        useController = false
                        player = exoPlayer
                    }
            },
            update = { it.player = exoPlayer },
            modifier = modifier
        )
    } else {
        Box(
            modifier = modifier
                .background(Color(0xFFBFBCA8))
        )
    }
}
