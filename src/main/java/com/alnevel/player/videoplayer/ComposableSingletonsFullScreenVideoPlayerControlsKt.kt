/*
 * Holds three fixed composable icon lambdas for the full-screen player controls:
 * picture-in-picture, rewind ten seconds and forward ten seconds. Each draws an image whose
 * content description comes from a string resource. Because they are stored as vals on an object,
 * the same instances are reused across recompositions.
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

internal object ComposableSingletonsFullScreenVideoPlayerControlsKt {

    internal val `lambda-1`: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_enter_pip),
            contentDescription = stringResource(R.string.screen_videoplayer_pip),
            modifier = Modifier.size(24.dp)
        )
    }

    /**
     * Rewind and forward are 48 dp here, twice the floating controls' 24 dp, while the
     * picture-in-picture icon above stays at 24 dp.
     */
    internal val `lambda-2`: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_rewind_10),
            contentDescription = stringResource(R.string.screen_videoplayer_rewind_10s),
            modifier = Modifier.size(48.dp)
        )
    }

    internal val `lambda-3`: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_forward_10),
            contentDescription = stringResource(R.string.screen_videoplayer_forward_10s),
            modifier = Modifier.size(48.dp)
        )
    }
}
