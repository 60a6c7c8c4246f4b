/*
 * Shows a screen where the user picks a moment in a video by dragging a slider under a paused
 * video preview, then asks for recommendations with a button. FrameSelectScreen reads the view
 * state from its view model and passes the state's player getter, total duration, scrub callbacks
 * and button state down to FrameSelectContent. That layout stacks a headline, the video window,
 * the slider and the button. The slider keeps its own position, reports every move to
 * onScrubListener and reports the final position to onScrubFinished, so the view model decides how
 * the player follows along.
 */
package com.alnevel.player.feature.soundmatch

import android.net.Uri
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.alnevel.player.R
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.ButtonState
import com.alnevel.player.ui.widget.ButtonType
import com.alnevel.player.ui.widget.EpidemicButton
import com.alnevel.player.ui.widget.SheetHandle
import com.alnevel.player.ui.widget.SliderWithIndicator
import com.alnevel.player.util.asHourMinuteSecondsString
import java.util.UUID
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@LoggedInNavGraph
@Composable
fun FrameSelectScreen(videoUri: Uri, frameStartingPositionMs: Long = 0L, videoId: UUID, model: FrameSelectViewModel = hiltViewModel()) {
    // collectAsState recomposes the screen whenever the view model emits a new state, so the
    // callbacks, duration and button state passed below are always taken from the latest emission.
    val viewState by model.viewState.collectAsState()

    FrameSelectContent(
        getExoPlayer = viewState.getExoPlayer,
        duration = viewState.totalDuration,
        onScrubListener = viewState.onScrubListener,
        onScrubFinished = viewState.onScrubFinished,
        onClickGetRecommendations = viewState.onClickGetRecommendations,
        frameStartingPositionMs = frameStartingPositionMs,
        viewState.getRecommendationsButtonState,
    )
}

@Composable
private fun FrameSelectContent(
    getExoPlayer: () -> ExoPlayer,
    duration: Duration?,
    onScrubListener: (Long) -> Unit,
    onScrubFinished: (Long) -> Unit,
    onClickGetRecommendations: () -> Unit,
    frameStartingPositionMs: Long,
    getRecommendationsButtonState: ButtonState,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(12.dp))
        SheetHandle(Modifier.align(Alignment.CenterHorizontally))
        Spacer(Modifier.height(4.dp))
        Text(
            modifier = Modifier.padding(top = 32.dp),
            text = stringResource(R.string.screen_soundmatch_select_frame_headline),
            color = EpidemicTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = EpidemicTheme.typography.subtitlePrimary,
        )
        Text(
            modifier = Modifier.padding(top = 8.dp, bottom = 32.dp),
            text = stringResource(R.string.screen_soundmatch_select_frame_subtitle),
            color = EpidemicTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = EpidemicTheme.typography.bodySecondary,
        )
        // weight(1f) gives the video whatever height is left after the texts, slider and button
        // are measured, so the preview shrinks on short screens instead of pushing the button
        // off-screen.
        VideoWindow(
            modifier = Modifier.weight(1f),
            getExoPlayer
        )
        // The slider draws nothing until duration is non-null, so the video and button can appear
        // before the total length is known.
        FrameSelectSlider(
            Modifier
                .fillMaxWidth()
                .padding(top = 32.dp),
            duration,
            onScrubListener,
            onScrubFinished,
            frameStartingPositionMs
        )
        EpidemicButton(
            onClick = onClickGetRecommendations,
            modifier = Modifier
                .padding(top = 24.dp, bottom = 48.dp)
                .fillMaxWidth(),
            type = ButtonType.MEDIUM,
            state = getRecommendationsButtonState,
            colors = EpidemicTheme.colors.buttonTextPrimary,
            content = {
                Text(text = stringResource(R.string.screen_soundmatch_select_frame_button).uppercase())
            },
        )
    }
}

@Composable
private fun FrameSelectSlider(
    modifier: Modifier = Modifier,
    duration: Duration?,
    onScrubListener: (Long) -> Unit,
    onScrubFinished: (Long) -> Unit,
    frameStartingPositionMs: Long,
) {
    // remember reads frameStartingPositionMs only on first composition, so a later change to that
    // argument does not move the thumb; from then on only drag events change sliderPosition.
    var sliderPosition: Long by remember {
        mutableStateOf(frameStartingPositionMs)
    }
    // A null duration means no valid range can be built, so the whole slider column is skipped
    // rather than drawn with an empty range.
    if (duration != null) {
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.Start,
        ) {
            SliderWithIndicator(
                modifier = Modifier.fillMaxWidth(),
                value = sliderPosition.toFloat(),
                onValueChange = {
                    sliderPosition = it.toLong()
                    onScrubListener(it.toLong())
                },
                valueRange = 0f..duration.inWholeMilliseconds.toFloat(),
                steps = 100,
                onValueChangeFinished = { onScrubFinished(sliderPosition) },
                indicatorContent = {
                    Text(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        style = EpidemicTheme.typography.helperSecondary,
                        color = EpidemicTheme.colors.textPrimary,
                        text = sliderPosition.toInt().toDuration(DurationUnit.MILLISECONDS).asHourMinuteSecondsString(),
                    )
                },
            )
            // SpaceBetween pins the zero label to the left edge and the total length to the right
            // edge, matching the two ends of the track.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    style = EpidemicTheme.typography.helperPrimary,
                    color = EpidemicTheme.colors.textSecondary,
                    text = Duration.ZERO.asHourMinuteSecondsString(),
                )
                Text(
                    style = EpidemicTheme.typography.helperPrimary,
                    color = EpidemicTheme.colors.textSecondary,
                    text = duration.asHourMinuteSecondsString(),
                )
            }
        }
    }
}

@Composable
private fun VideoWindow(
    modifier: Modifier = Modifier,
    getExoPlayer: () -> ExoPlayer,
) {
    // factory runs once when the view is created, so getExoPlayer is called only then; there is no
    // update block, so later recompositions keep that first player attached.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            PlayerView(context).apply {
                player = getExoPlayer()
                // Hiding the built-in controller leaves the slider as the only way to move through
                // the video.
                useController = false
                // With playWhenReady off, the player stays paused and does not start playback on
                // its own once prepared, so the view keeps showing a still frame.
                player?.playWhenReady = false
                // MATCH_PARENT makes the PlayerView fill the bounds that the weighted modifier
                // gives the AndroidView.
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        },
    )
}
