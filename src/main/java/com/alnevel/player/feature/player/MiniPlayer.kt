/*
 * Shows a compact now-playing bar with the current track's cover art, title, like, skip and
 * play/pause controls, and a thin progress line. MiniPlayer collects view state and progress from
 * a Hilt view model and passes them to AnimatedMiniPlayer, which expands the bar only when the
 * state is Active and the caller says it is visible. Content draws the bar. When a cover image
 * finishes loading, a palette color is picked from it that contrasts with the theme's text and
 * icon colors, and that color becomes the background while playing. The previews render Content
 * directly with fixed data.
 */
package com.alnevel.player.feature.player

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.palette.graphics.Target
import coil.request.ImageRequest
import com.alnevel.player.R
import com.alnevel.player.feature.player.MiniPlayerViewModel.ViewState
import com.alnevel.player.player.PlayerContext
import com.alnevel.player.player.ProgressState
import com.alnevel.player.ui.EpidemicAsyncImage
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.findColor
import com.alnevel.player.ui.pds.theme.disabledStyleIf
import com.alnevel.player.ui.previewCoverArtUrls
import com.alnevel.player.ui.previewTrackArtists
import com.alnevel.player.ui.previewTrackTitle
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.EpidemicIconButton
import com.alnevel.player.ui.widget.LikeButton
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.launch

/**
 * The faded cover art and the gradient box over it both take this fraction of the bar's width, so
 * the gradient's right edge lines up with the art's right edge; on a 400dp-wide bar both span
 * about 228dp.
 */
private const val COVER_ART_WIDTH_FRACTION = 0.57f
/**
 * One duration is shared by the background color, the art alpha, the cover art crossfade and the
 * image request's own crossfade, so they all change together.
 */
private const val CROSSFADE_MILLIS = 250

@Composable
fun MiniPlayer(
  visible: Boolean,
  model: MiniPlayerViewModel = hiltViewModel(),
) {
  // Each new emission from either flow recomposes with the latest value; visibility itself is
  // decided below.
  AnimatedMiniPlayer(
    viewState = model.viewState.collectAsState().value,
    progressState = model.progressState.collectAsState().value,
    visible = visible,
  )
}

@Composable
private fun AnimatedMiniPlayer(
  viewState: ViewState,
  progressState: ProgressState,
  visible: Boolean,
) {
  // Starting at false means the bar expands when it first becomes Active and visible, rather than
  // appearing already open.
  val transitionState = remember { MutableTransitionState(false) }
  // Keeps the last active state so the content stays visible while the player animates out
  val activeViewState = remember { mutableStateOf(viewState) }
  // Reruns whenever either key changes. activeViewState is only overwritten with Active states, so
  // a later non-Active state leaves the last Active content in place.
  LaunchedEffect(viewState, visible) {
    if (viewState is ViewState.Active) activeViewState.value = viewState
    // Both conditions must hold: an Active state with visible = false collapses the bar, and
    // visible = true with a non-Active state collapses it too.
    transitionState.targetState = viewState is ViewState.Active && visible
  }
  AnimatedVisibility(
    visibleState = transitionState,
    enter = expandVertically(),
    exit = shrinkVertically(),
  ) {
    // Reads the remembered state rather than the parameter, so while the bar shrinks after
    // playback ends it still shows the last track instead of going blank mid-animation.
    val viewState = activeViewState.value
    // Only fails if nothing Active has been seen yet, and in that case the transition target is
    // false anyway.
    if (viewState is ViewState.Active) {
      Content(
        viewState = viewState,
        progressState = progressState,
      )
    }
  }
}

@Composable
internal fun Content(
  viewState: ViewState.Active,
  progressState: ProgressState,
) {
  val context = LocalContext.current
  val elevationBackground = EpidemicTheme.colors.backgroundElevation
  // Remembered without keys, so the color from the previous image stays in place until the next
  // image load succeeds and replaces it.
  val dominantCoverArtColor = remember { mutableStateOf(elevationBackground) }
  // The cover-art color is used only while playing. When paused, the background animates back to
  // the elevation color over 250 ms.
  val background by animateColorAsState(
    targetValue = if (viewState.isPlaying) dominantCoverArtColor.value else elevationBackground,
    animationSpec = tween(
      durationMillis = CROSSFADE_MILLIS,
    ),
    label = "Background color",
  )
  // The art is drawn at 0.2 alpha while playing and 0.1 when paused, so it never competes with the
  // text above it.
  val coverArtAlpha by animateFloatAsState(
    targetValue = if (viewState.isPlaying) 0.2f else 0.1f,
    animationSpec = tween(
      durationMillis = CROSSFADE_MILLIS,
    ),
    label = "Cover art alpha",
  )
  // These are the colors drawn on top of the background. The chosen swatch must reach the contrast
  // threshold against them so the title and icons stay readable.
  val colorsExclusions = listOf(
    EpidemicTheme.colors.textPrimary,
    EpidemicTheme.colors.iconPrimary,
    EpidemicTheme.colors.iconLiked,
  )

  Box(
    modifier = Modifier
      .height(56.dp)
      .fillMaxWidth()
      .background(background)
      .clickable(onClick = viewState.onClick)
      .testTag("MiniPlayer"),
  ) {
    // Keyed on the URL set, so a track change fades between the old and new art. Each child gets
    // its own coroutine scope for the color lookup.
    Crossfade(
      targetState = viewState.coverArtUrls,
      modifier = Modifier.align(Alignment.CenterStart),
      animationSpec = tween(
        durationMillis = CROSSFADE_MILLIS,
      ),
      label = "Cover art",
    ) { urls ->
      val coroutineScope = rememberCoroutineScope()
      // Loads urls.m into the left part of the bar, cropped to fill the height, faded by the
      // animated alpha and slightly blurred. The placeholder is shown until the image arrives.
      EpidemicAsyncImage(
        request = ImageRequest.Builder(context)
          .data(data = urls.m)
          .crossfade(durationMillis = CROSSFADE_MILLIS)
          .bitmapConfig(config = Bitmap.Config.ARGB_8888)
          .build(),
        contentDescription = null,
        modifier = Modifier
          .fillMaxHeight()
          .fillMaxWidth(COVER_ART_WIDTH_FRACTION)
          .alpha(alpha = coverArtAlpha)
          .blur(radius = 1.dp),
        placeholder = painterResource(R.drawable.preview_coverart_track),
        contentScale = ContentScale.Crop,
        onSuccess = { state ->
          coroutineScope.launch {
            // Despite the name, this is the loaded Drawable; findColor is called on it directly.
            val bitmap = state.result.drawable
            // The candidate palette targets are passed to findColor in this order.
            val colorSwatches = listOf(Target.VIBRANT, Target.DARK_VIBRANT, Target.MUTED, Target.DARK_MUTED)
            val color = bitmap.findColor(
              paletteTargets = colorSwatches,
              contrastAgainst = colorsExclusions,
              minContrast = 3.0,
            )
            // If no candidate meets the 3.0 contrast minimum, findColor returns null and the
            // background falls back to the elevation color, clearing any color left from the
            // previous track.
            dominantCoverArtColor.value = color ?: elevationBackground
          }
        },
      )
    }
    // The wrapper matches the art's width so the 56dp gradient sits at its right edge. The
    // gradient runs from transparent to the current animated background, so the art blends into
    // the bar as the color changes.
    Box(
      modifier = Modifier
        .align(Alignment.CenterStart)
        .fillMaxWidth(COVER_ART_WIDTH_FRACTION),
    ) {
      Box(
        modifier = Modifier
          .align(Alignment.CenterEnd)
          .fillMaxHeight()
          .width(56.dp)
          .background(
            Brush.horizontalGradient(
              listOf(
                Color.Transparent,
                background,
              ),
            ),
          ),
      )
    }
    // The Row overlays the art across the full width. The text column takes weight 1f, so long
    // titles are ellipsized rather than pushing the buttons off the bar.
    Row(
      modifier = Modifier
        .align(Alignment.CenterStart)
        .fillMaxWidth(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Column(
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        Text(
          text = viewState.title,
          color = EpidemicTheme.colors.textPrimary,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = EpidemicTheme.typography.helperPrimary,
        )
        Text(
          text = viewState.subtitle,
          color = EpidemicTheme.colors.textPrimary,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = EpidemicTheme.typography.helperSecondary,
        )
      }
      // When likeEnabled is false, only the colors switch to the disabled style; onClickLike is
      // still passed through.
      LikeButton(
        modifier = Modifier.size(40.dp),
        iconModifier = Modifier.size(24.dp),
        isLiked = viewState.isLiked,
        likedColors = EpidemicTheme.colors.buttonIconGhostLiked.disabledStyleIf(!viewState.likeEnabled),
        notLikedColors = EpidemicTheme.colors.buttonIconGhostPrimary.disabledStyleIf(!viewState.likeEnabled),
        onClick = viewState.onClickLike,
      )
      Spacer(modifier = Modifier.width(8.dp))
      // A null skip handler disables the button. The empty lambda is there only because onClick
      // needs a value.
      EpidemicIconButton(
        onClick = viewState.onClickSkipNext ?: {},
        modifier = Modifier.size(40.dp),
        shape = CircleShape,
        enabled = viewState.onClickSkipNext != null,
        colors = EpidemicTheme.colors.buttonIconGhostPrimary,
      ) {
        Icon(
          painter = painterResource(R.drawable.ic_skip_next),
          contentDescription = stringResource(R.string.player_next),
        )
      }
      Spacer(modifier = Modifier.width(8.dp))
      EpidemicIconButton(
        modifier = Modifier.size(40.dp),
        shape = CircleShape,
        colors = EpidemicTheme.colors.buttonIconGhostPrimary,
        onClick = viewState.onClickPlayPause,
      ) {
        // The icon switches between pause and play, but the content description stays the same in
        // both states.
        Icon(
          painter = painterResource(
            id = if (viewState.isPlaying) R.drawable.ic_pause_white else R.drawable.ic_play_arrow_white,
          ),
          contentDescription = stringResource(R.string.player_play_alt),
        )
      }
      Spacer(modifier = Modifier.width(16.dp))
    }
    // A null ratio, meaning progress is unknown, shows an empty bar. The bar is 1dp high and inset
    // 4dp from each side.
    ProgressIndicator(
      progress = progressState.ratio?.toFloat() ?: 0f,
      modifier = Modifier
        .align(Alignment.BottomCenter)
        .fillMaxWidth()
        .height(1.dp)
        .padding(horizontal = 4.dp),
    )
  }
}

/**
 * Uses the theme's track colors for the filled and unfilled parts.
 */
@Composable
private fun ProgressIndicator(
  progress: Float,
  modifier: Modifier = Modifier,
) = LinearProgressIndicator(
  progress = progress,
  modifier = modifier,
  color = EpidemicTheme.colors.trackFill,
  backgroundColor = EpidemicTheme.colors.trackDefault,
)

/**
 * Renders Content once for each pairing of two booleans, four bars in total, stacked at the bottom
 * of the screen. All use a Known progress built from 60000 and 120000 milliseconds.
 */
@Preview
@Composable
private fun Preview() = PreviewBase {
  val context = LocalContext.current
  Surface(
    modifier = Modifier.fillMaxSize(),
    color = EpidemicTheme.colors.backgroundBase,
  ) {
    val modelContext = PlayerContext.TRACK
    val progressState = ProgressState.Known(1.minutes.inWholeMilliseconds.toInt(), 2.minutes.inWholeMilliseconds.toInt())
    Box(
      modifier = Modifier.fillMaxSize(),
      contentAlignment = Alignment.BottomCenter,
    ) {
      Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
      ) {
        listOf(
          false,
          true,
        ).forEach { isPlaying ->
          listOf(
            false,
            true,
          ).forEach { isOffline ->
            Content(
              viewState = ViewState.Active(
                isPlaying = isPlaying,
                coverArtUrls = previewCoverArtUrls(context),
                title = previewTrackTitle(context),
                subtitle = previewTrackArtists(context, isRemix = true),
                isLiked = true,
                likeEnabled = true,
                onClick = {},
                onClickLike = {},
                onClickPlayPause = {},
                onClickSkipNext = {},
              ),
              progressState = progressState,
            )
          }
        }
      }
    }
  }
}

@Preview
@Composable
private fun PreviewOffline() = PreviewBase {
  val context = LocalContext.current
  Column(
    modifier = Modifier
      .background(EpidemicTheme.colors.backgroundBase)
      .padding(horizontal = 16.dp),
    verticalArrangement = Arrangement.spacedBy(16.dp),
  ) {
    Content(
      viewState = ViewState.Active(
        isPlaying = true,
        coverArtUrls = previewCoverArtUrls(context),
        title = previewTrackTitle(context),
        subtitle = previewTrackArtists(context, isRemix = true),
        isLiked = true,
        likeEnabled = false,
        onClick = {},
        onClickLike = {},
        onClickPlayPause = {},
        onClickSkipNext = null,
      ),
      progressState = ProgressState.Known(1.minutes.inWholeMilliseconds.toInt(), 2.minutes.inWholeMilliseconds.toInt()),
    )
  }
}
