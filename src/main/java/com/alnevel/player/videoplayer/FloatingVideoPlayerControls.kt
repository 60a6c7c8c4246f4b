/*
 * Draws a tap-to-reveal overlay for a floating video player. A full-size box flips a local
 * visibility flag on each tap, and while the flag is true a column fades in with fullscreen and
 * close buttons at the top, rewind, play/pause and forward in the middle, and a progress track at
 * the bottom. Playback state arrives only as parameters, and each button just forwards its click
 * to a caller-supplied callback, so the only state kept here is whether the overlay is shown. The
 * top row and the progress bar also slide in from their own edges on top of the shared fade.
 */
package com.alnevel.player.videoplayer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.alnevel.player.R
import com.alnevel.player.ui.theme.EpidemicTheme

/**
 * Shared edge length for every icon button and for the progress bar's box, so the rows line up.
 */
val FLOATING_VIDEO_PLAYER_ELEMENT_SIZE = 40.dp

/**
 * Providing false for LocalMinimumTouchTargetEnforcement stops Material from enlarging each
 * IconButton to the minimum touch target, so the buttons keep FLOATING_VIDEO_PLAYER_ELEMENT_SIZE.
 */
@Composable
fun FloatingVideoPlayerControls(
    modifier: Modifier = Modifier,
    isPlaying: Boolean,
    progressState: ProgressState?,
    onClickFullscreen: () -> Unit,
    onClickDismiss: () -> Unit,
    onClickPlay: () -> Unit,
    onClickPause: () -> Unit,
    onClickRewind: () -> Unit,
    onClickForward: () -> Unit,
) = CompositionLocalProvider(LocalMinimumTouchTargetEnforcement provides false) {
    // Starts false, so the first tap reveals the controls. It survives recomposition but resets if
    // this composable leaves composition.
    var controlsVisible by remember { mutableStateOf(false) }
    // The clickable overload that takes an indication also needs an interaction source, and
    // remember keeps one instance across recompositions.
    val source = remember { MutableInteractionSource() }

    // Tapping anywhere on the player toggles the controls overlay, without a ripple.
    Box(modifier = modifier
        .fillMaxSize()
        .clickable(interactionSource = source, indication = null) {
            // Taps on the visible overlay outside the buttons also land here and hide the controls
            // again.
            controlsVisible = !controlsVisible
        }
    ) {
        // The fade applies to the whole column. Children that use animateEnterExit in this scope
        // add their own slide alongside it.
        AnimatedVisibility(
            visible = controlsVisible,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Column(
                modifier = Modifier.background(EpidemicTheme.colors.backgroundOverlay),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                TopControls(
                    onClickFullscreen = onClickFullscreen,
                    onClickDismiss = onClickDismiss,
                    modifier = Modifier.animateEnterExit(
                        enter = slideInVertically(initialOffsetY = { -it }),
                        exit = slideOutVertically(targetOffsetY = { -it }),
                    ),
                )
                // Together with the second weighted spacer, this splits the leftover height
                // equally, keeping the centre row midway between the top row and the bar.
                Spacer(modifier = Modifier.weight(1f))
                CenterControls(
                    isPlaying = isPlaying,
                    onClickPlay = onClickPlay,
                    onClickPause = onClickPause,
                    onClickRewind = onClickRewind,
                    onClickForward = onClickForward,
                )
                Spacer(modifier = Modifier.weight(1f))
                ProgressBar(
                    state = progressState,
                    modifier = Modifier.animateEnterExit(
                        enter = slideInVertically(initialOffsetY = { it }),
                        exit = slideOutVertically(targetOffsetY = { it }),
                    ),
                )
            }
        }
    }
}

/**
 * Lays out the fullscreen button at the start and the close button at the end, each forwarding
 * straight to its callback.
 */
@Composable
private fun TopControls(
    onClickFullscreen: () -> Unit,
    onClickDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
    ) {
        IconButton(
            onClick = onClickFullscreen,
            modifier = Modifier.size(FLOATING_VIDEO_PLAYER_ELEMENT_SIZE),
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_fullscreen_white),
                contentDescription = stringResource(R.string.screen_videoplayer_fullscreen),
            )
        }
        // Takes whatever width the row has left, pushing the close button to the far end.
        Spacer(modifier = Modifier.weight(1f))
        IconButton(
            onClick = onClickDismiss,
            modifier = Modifier.size(FLOATING_VIDEO_PLAYER_ELEMENT_SIZE),
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_close_white),
                contentDescription = stringResource(id = R.string.screen_videoplayer_close),
            )
        }
    }
}

/**
 * Places rewind, play/pause and forward side by side. The call site uses named arguments, so the
 * parameter order here differs from it without effect.
 */
@Composable
private fun CenterControls(
    isPlaying: Boolean,
    onClickRewind: () -> Unit,
    onClickPlay: () -> Unit,
    onClickPause: () -> Unit,
    onClickForward: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
    ) {
        IconButton(
            onClick = onClickRewind,
            modifier = Modifier.size(FLOATING_VIDEO_PLAYER_ELEMENT_SIZE),
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_fast_rewind_white),
                contentDescription = stringResource(R.string.screen_videoplayer_rewind),

            )
        }
        IconButton(
            onClick = if (isPlaying) onClickPause else onClickPlay,
            modifier = Modifier.size(FLOATING_VIDEO_PLAYER_ELEMENT_SIZE),
        ) {
            // Image draws the painter in its own colours rather than tinting it with the content
            // colour, as Icon does. At 24 dp it sits inside the 40 dp button.
            Image(
                painter = if (isPlaying) painterResource(R.drawable.ic_pause_white)
                else painterResource(R.drawable.ic_play_arrow_white),
                contentDescription = if (isPlaying) stringResource(R.string.screen_videoplayer_pause)
                else stringResource(R.string.screen_videoplayer_play),
                modifier = Modifier.size(24.dp),
            )
        }
        IconButton(
            onClick = onClickForward,
            modifier = Modifier.size(FLOATING_VIDEO_PLAYER_ELEMENT_SIZE),
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_fast_forward_white),
                contentDescription = stringResource(R.string.screen_videoplayer_forward),
            )
        }
    }
}

/**
 * Draws a thin rounded track with a filled part proportional to progress. A null state gives a
 * progress of 0f, so only the empty track shows.
 */
@Composable
private fun ProgressBar(
    state: ProgressState?,
    modifier: Modifier = Modifier,
) {
    // Fraction of the video already played.
    val progress = if (state != null) (state.position / state.duration).toFloat() else 0f
    // The box is 40 dp tall and the track is aligned to its bottom with 8 dp vertical padding, so
    // the 4 dp track sits 8 dp above the bottom edge.
    Box(modifier = modifier.height(FLOATING_VIDEO_PLAYER_ELEMENT_SIZE)) {
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 8.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(50))
                .background(EpidemicTheme.colors.trackDefault),
            verticalAlignment = Alignment.Top,

            ) {
            // Fills the progress fraction of the track's width after the 4 dp side padding. For
            // example, 0.25 on a 200 dp track fills 50 dp from the start, and the parent's clip
            // rounds the fill's leading end.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(progress)
                    .background(EpidemicTheme.colors.trackFill),
            )
        }
    }
}
