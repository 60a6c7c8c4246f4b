/*
 * Holds four fixed composable icon lambdas for the floating player's controls: fullscreen, close,
 * rewind ten seconds and forward ten seconds. Each draws a 24 dp image whose content description
 * comes from a string resource, so screen readers can announce the action. Keeping them as vals on
 * an object lets callers reuse the same lambda instances on every recomposition instead of
 * creating new ones.
 */
package com.alnevel.player.videoplayer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alnevel.player.R

internal object ComposableSingletonsFloatingVideoPlayerControlsKt {

    internal val `lambda-1`: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_open_in_full),
            contentDescription = stringResource(R.string.screen_videoplayer_fullscreen),
            modifier = Modifier.size(24.dp)
        )
    }

    internal val `lambda-2`: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = stringResource(R.string.screen_videoplayer_close),
            modifier = Modifier.size(24.dp)
        )
    }

    /**
     * Rewind and forward are 24 dp here, half the 48 dp used for the same icons in the full-screen
     * controls.
     */
    internal val `lambda-3`: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_rewind_10),
            contentDescription = stringResource(R.string.screen_videoplayer_rewind_10s),
            modifier = Modifier.size(24.dp)
        )
    }

    internal val `lambda-4`: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_forward_10),
            contentDescription = stringResource(R.string.screen_videoplayer_forward_10s),
            modifier = Modifier.size(24.dp)
        )
    }
}
