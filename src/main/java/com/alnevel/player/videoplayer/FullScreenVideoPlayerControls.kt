/*
 * Draws a full-screen Compose overlay of video playback controls and passes every user action to
 * callbacks supplied by the caller. Apart from whether the overlay is shown and the state of a
 * seek drag, it keeps no player state. Tapping anywhere toggles the overlay, which fades in and
 * out. The top row (picture-in-picture and mute) slides in from the top edge and the seek bar
 * slides in from the bottom. FullScreenVideoPlayerControls composes TopControls, CenterControls
 * and SeekBar, and passes isPlaying and isMuted down so each toggle button picks its callback and
 * icon. SeekBar reports drag positions as Durations and, when a drag ends, calls
 * onPausingSeekFinished only if playback was running when the drag began.
 */
package com.alnevel.player.videoplayer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Forward5
import androidx.compose.material.icons.filled.PictureInPicture
import androidx.compose.material.icons.filled.Replay5
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.alnevel.player.R
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.SliderWithIndicator
import com.alnevel.player.util.asHourMinuteSecondsString

import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Playback values only come in as parameters: after handling a callback, the caller must recompose
 * with new isPlaying, isMuted or progressState, because nothing here flips them locally. A null
 * progressState makes SeekBar show placeholders.
 */
@Composable
fun FullScreenVideoPlayerControls(
    modifier: Modifier = Modifier,
    isPlaying: Boolean,
    isMuted: Boolean,
    progressState: ProgressState?,
    onClickPip: () -> Unit,
    onClickMute: () -> Unit,
    onClickUnmute: () -> Unit,
    onClickPlay: () -> Unit,
    onClickPause: () -> Unit,
    onClickRewind: () -> Unit,
    onClickForward: () -> Unit,
    onSeek: (Duration) -> Unit,
    onPausingSeekFinished: () -> Unit,
) {

    // Starts visible; remember keeps the flag across recompositions, but it resets to true if this
    // composable leaves the composition.
    var controlsVisible: Boolean by remember { mutableStateOf(true) }
    val source: MutableInteractionSource = remember { MutableInteractionSource() }
    // indication = null removes the ripple over the whole video area. The buttons and slider
    // inside handle their own presses, so in practice taps on empty space are what toggle the
    // overlay.
    Box(modifier.clickable(
        indication = null,
        interactionSource = source,
        onClick = { controlsVisible = !controlsVisible },
    )) {
        // Once hidden, the content is removed after the fade, so invisible buttons cannot be
        // pressed; the next tap lands on the outer clickable and shows them again.
        AnimatedVisibility(
            visible = controlsVisible,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Box(
                Modifier
                    .fillMaxSize()
                    .background(color = EpidemicTheme.colors.backgroundOverlay),
            ) {
                // animateEnterExit adds a slide on top of the parent's fade; the offset -it is the
                // row's full height upward, so the row enters from above the top edge.
                TopControls(
                    isMuted = isMuted,
                    onClickPip = onClickPip,
                    onClickMute = onClickMute,
                    onClickUnmute = onClickUnmute,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .animateEnterExit(
                            enter = slideInVertically(initialOffsetY = { -it }),
                            exit = slideOutVertically(targetOffsetY = { -it }),
                        ),
                )
                // No animateEnterExit here, so the centre row only fades with the parent.
                CenterControls(
                    isPlaying = isPlaying,
                    onClickRewind = onClickRewind,
                    onClickPlay = onClickPlay,
                    onClickPause = onClickPause,
                    onClickForward = onClickForward,
                    modifier = Modifier.align(Alignment.Center),
                )
                // The positive offset mirrors the top row, so the bar slides in from below the
                // bottom edge.
                SeekBar(
                    isPlaying = isPlaying,
                    progressState = progressState,
                    onPausingSeekFinished = onPausingSeekFinished,
                    onValueChanged = onSeek,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .animateEnterExit(
                            enter = slideInVertically(initialOffsetY = { it }),
                            exit = slideOutVertically(targetOffsetY = { it }),
                        ),
                )
            }
        }
    }
}

/**
 * A weighted spacer pushes the mute toggle to the right edge and leaves picture-in-picture on the
 * left.
 */
@Composable
private fun TopControls(
    isMuted: Boolean,
    onClickPip: () -> Unit,
    onClickMute: () -> Unit,
    onClickUnmute: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = modifier
            .padding(horizontal = 20.dp, vertical = 36.dp),
    ) {
        IconButton(
            onClick = onClickPip,
            content = { Icon(imageVector = Icons.Default.PictureInPicture, contentDescription = null) },
        )
        Spacer(Modifier.weight(1f))
        // When muted, a tap calls onClickUnmute and the no-sound icon is shown with the unmute
        // description, so the description names the action that a tap performs.
        IconButton(onClick = if (isMuted) onClickUnmute else onClickMute) {
            Image(
                painter = if (isMuted) {
                    painterResource(R.drawable.ic_no_sound)
                } else {
                    painterResource(R.drawable.ic_sound)
                },
                contentDescription = if (isMuted) {
                    stringResource(R.string.screen_videoplayer_unmute)
                } else {
                    stringResource(R.string.screen_videoplayer_mute)
                },
                modifier = Modifier.size(24.dp),
            )
        }
    }
}

/**
 * The rewind and forward buttons only forward taps; the seek step is decided by the callbacks.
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
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = modifier,
    ) {
        IconButton(
            onClick = onClickRewind,
            content = { Icon(imageVector = Icons.Default.Replay5, contentDescription = null) },
        )
        Spacer(Modifier.width(48.dp))
        // Same pattern as the mute toggle: when isPlaying is true, the tap goes to onClickPause
        // and the pause icon is shown.
        IconButton(onClick = if (isPlaying) onClickPause else onClickPlay) {
            Image(
                painter = if (isPlaying) {
                    painterResource(R.drawable.ic_pause_white)
                } else {
                    painterResource(R.drawable.ic_play_arrow_white)
                },
                contentDescription = if (isPlaying) {
                    stringResource(R.string.screen_videoplayer_pause)
                } else {
                    stringResource(R.string.screen_videoplayer_play)
                },
                modifier = Modifier.size(48.dp),
            )
        }
        Spacer(Modifier.width(48.dp))
        IconButton(
            onClick = onClickForward,
            content = { Icon(imageVector = Icons.Default.Forward5, contentDescription = null) },
        )
    }
}

@Composable
private fun SeekBar(
    isPlaying: Boolean,
    progressState: ProgressState?,
    onPausingSeekFinished: () -> Unit,
    onValueChanged: (Duration) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The slider works in Float milliseconds; for example, position 90000 ms with duration 300000
    // ms puts the thumb 30% along the track.
    val positionMs: Float = progressState?.position?.inWholeMilliseconds?.toFloat() ?: 0f
    // The fallback is 1f rather than 0f, so that with a null state the range is 0f..1f and the
    // thumb rests at 0f.
    val durationMs: Float = progressState?.duration?.inWholeMilliseconds?.toFloat() ?: 1f

    // Slider position while dragging, together with whether playback was running when the drag started
    var seekState: SeekState? by remember { mutableStateOf(null) }

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = modifier.padding(horizontal = 9.dp, vertical = 24.dp),
    ) {
        // During a drag, the locally held value takes priority over positionMs, so incoming
        // playback updates do not pull the thumb away from the finger.
        SliderWithIndicator(
            value = seekState?.value ?: positionMs,
            onValueChange = remember(
                key1 = isPlaying,
                key2 = onValueChanged,
            ) {
                {
                    // Each change is sent at once, rounded to whole milliseconds; for example,
                    // 12345.6f becomes 12346 ms.
                    onValueChanged(it.roundToInt().toDuration(DurationUnit.MILLISECONDS))
                    // The first change of a drag records isPlaying as wasPlaying; later changes
                    // only copy in the new value, so wasPlaying keeps its value from the start of
                    // the drag even if the caller pauses playback mid-drag.
                    seekState = seekState?.copy(value = it) ?: SeekState(it, isPlaying)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            valueRange = 0f..durationMs,
            onValueChangeFinished = remember(key1 = onPausingSeekFinished) {
                {
                    // Runs only if playback was running when the drag began; a drag started while
                    // paused ends without calling it.
                    if (seekState?.wasPlaying == true) {
                        onPausingSeekFinished()
                    }
                    // Clearing the drag state hands the thumb back to positionMs and lets the next
                    // drag record a fresh wasPlaying.
                    seekState = null
                }
            },
            indicatorContent = {
                Text(
                    text = progressState?.position?.asHourMinuteSecondsString() ?: "--:--",
                    color = EpidemicTheme.colors.textPrimary,
                    style = EpidemicTheme.typography.helperPrimary,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                )
            },
        )
        // The elapsed time sits under the left end of the slider and the total length under the
        // right end, with a weighted spacer between them.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .padding(horizontal = 7.dp),
        ) {
            Text(
                text = progressState?.position?.asHourMinuteSecondsString() ?: "--:--",
                color = EpidemicTheme.colors.textSecondary,
                style = EpidemicTheme.typography.helperPrimary,
            )
            Spacer(Modifier.weight(1f))
            Text(
                text = progressState?.duration?.asHourMinuteSecondsString() ?: "--:--",
                color = EpidemicTheme.colors.textSecondary,
                style = EpidemicTheme.typography.helperPrimary,
            )
        }
    }
}
