/*
 * Builds the full-screen player in Compose from the activity-scoped PlayerViewModel. PlayerView
 * collects the view state, reports when the screen enters and leaves composition, and passes an
 * Active state to PlayerContent, which places every section as an item of one LazyColumn. Data
 * flows down from the state's fields into the header, cover pager, track text, progress area,
 * control row and similar-tracks list. User actions flow back up through lambdas carried in that
 * state, such as onSwipeToPage, onSeek and the Controls callbacks. Playback position arrives as a
 * separate StateFlow<ProgressState>, collected only inside Progress. Effects in QueuePager keep
 * the cover pager and the queue index in step in both directions.
 */
package com.alnevel.player.feature.player

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnevel.player.R
import com.alnevel.player.app.LocalActivity
import com.alnevel.player.app.LocalContextMenuController
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.model.GatewayError
import com.alnevel.player.player.ProgressState
import com.alnevel.player.tracks.WaveformData
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.Previews
import com.alnevel.player.ui.clickableIfNotNull
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.pds.theme.disabledStyleIf
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.CoverArt
import com.alnevel.player.ui.widget.EpidemicIconButton
import com.alnevel.player.ui.widget.LikeButton
import com.alnevel.player.ui.widget.SheetHandle
import com.alnevel.player.ui.widget.SimpleProgressBar
import com.alnevel.player.ui.widget.TrackView
import com.alnevel.player.ui.widget.Waveform
import com.alnevel.player.ui.widget.createSampleWaveformData
import com.alnevel.player.ui.widget.rememberVisibleProgressState
import com.alnevel.player.ui.widget.trackListView
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.asHourMinuteSecondsString
import com.alnevel.player.util.combineAsPair
import com.alnevel.player.util.logDebug
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration.Companion.milliseconds

/**
 * Log tag used by the pager effects in QueuePager.
 */
private const val TAG = "PlayerView"

/**
 * Sample data for previews only; none of the live composables below read these values.
 */
internal val previewWaveform = createSampleWaveformData()
internal val previewTrackInfo = PlayerViewModel.ViewState.TrackInfo(
    title = "Broken Headphones",
    subtitle = "",
    onClickSubtitle = {}
)
/**
 * Three identical covers with currentIndex 1, so a pager built from this queue starts on the
 * middle page, with one neighbour on each side.
 */
internal val previewQueue = PlayerViewModel.ViewState.PlayingQueue(
    key = "key",
    currentIndex = 1,
    onSwipeToPage = {},
    items = listOf(
        Previews.coverArtUrlsPreview,
        Previews.coverArtUrlsPreview,
        Previews.coverArtUrlsPreview,
    )
)

/**
 * Entry composable. The view model is requested with the activity as its store owner, so every
 * caller in that activity gets the same PlayerViewModel instance.
 */
@LoggedInNavGraph
@Composable
fun PlayerView(
    model: PlayerViewModel = hiltViewModel(LocalActivity.current)
) {
    val state = model.viewState.collectAsState().value
    // A null key never changes, so the effect runs once when the view enters composition and
    // disposes once when it leaves. Both calls use the onForegroundChanged of the state seen at
    // first composition.
    DisposableEffect(null) {
        state.onForegroundChanged.invoke(true)
        onDispose { state.onForegroundChanged.invoke(false) }
    }
    // Any state other than Active renders an empty full-size box, so nothing interactive is shown
    // until the model becomes Active.
    if (state is PlayerViewModel.ViewState.Active) {
        PlayerContent(state, model.progressState)
    } else {
        Box(Modifier.fillMaxSize())
    }
}

@Composable
fun PlayerContent(state: PlayerViewModel.ViewState.Active, progressFlow: StateFlow<ProgressState>) {
    val coloredBgColor = EpidemicTheme.colors.backgroundSurface
    // initialPage applies only when the pager state is first created; later index changes reach
    // the pager through the effects in QueuePager. pageCount is a lambda, so it reads the current
    // queue size on each query.
    val playerPagerState = rememberPagerState(
        initialPage = state.playingQueue.currentIndex,
        pageCount = { state.playingQueue.items.size },
    )
    // The whole player is one scrolling list, so the similar tracks appended at the end scroll up
    // under the controls. The spacer items set the vertical rhythm between sections.
    LazyColumn(Modifier.background(EpidemicTheme.colors.backgroundElevation).fillMaxSize()) {
        item { Spacer(Modifier.height(12.dp)) }
        item { PlayerHeader(Modifier.padding(horizontal = 32.dp).padding(top = 12.dp), state.title.resolve()) }
        item { Spacer(Modifier.height(24.dp)) }
        item { QueuePager(playerPagerState, queue = state.playingQueue) }
        item { Spacer(Modifier.height(32.dp)) }
        item { TrackText(state.currentTrack, Modifier.padding(horizontal = 32.dp)) }
        item { Spacer(Modifier.height(12.dp)) }
        item {
            Progress(
                modifier = Modifier.padding(horizontal = 8.dp).padding(top = 32.dp),
                onSeek = state.onSeek,
                data = state.waveform,
                progressFlow = progressFlow,
            )
        }
        item { Spacer(Modifier.height(32.dp)) }
        item { PlayerButtons(Modifier.fillMaxWidth(), controls = state.controls) }
        item { Spacer(Modifier.height(32.dp)) }
        // Adds zero or more list items depending on the load result, after the fixed player
        // sections.
        similarTracks(state.related, coloredBgColor)
    }
}

private fun LazyListScope.similarTracks(
    tracks: Result<List<TrackView>, GatewayError>?,
    bgColor: Color,
) {
    // null means still loading and shows a single text item. Success adds a header followed by the
    // track rows. Failure adds nothing, so the list simply ends after the control row.
    when (tracks) {
        null -> item { Text("Loading similar tracks...", Modifier.padding(16.dp)) }
        is Success -> {
            item { SimilarTracksHeader() }
            // bgColor here is backgroundSurface, the same colour as SimilarTracksHeader, so the
            // header's rounded top and the rows form one continuous surface.
            trackListView(tracks.success, bgColor)
        }

        is Failure -> {}
    }
}

@Composable
internal fun PlayerHeader(modifier: Modifier = Modifier, title: String) = Column(
    modifier.fillMaxWidth()
) {
    SheetHandle(Modifier.align(Alignment.CenterHorizontally))
    // The title is capped at two centred lines; longer titles end in an ellipsis.
    Text(
        title,
        Modifier.fillMaxWidth().padding(horizontal = 32.dp).padding(top = 12.dp),
        maxLines = 2,
        style = EpidemicTheme.typography.helperPrimary,
        overflow = TextOverflow.Ellipsis,
        textAlign = TextAlign.Center,
        color = EpidemicTheme.colors.textPrimary,
    )
}

@Composable
internal fun QueuePager(
    state: PagerState,
    modifier: Modifier = Modifier,
    queue: PlayerViewModel.ViewState.PlayingQueue
) {
    // snap on queue change
    LaunchedEffect(queue.key) {
        // Scrolls only when the pager's page count already equals the queue's item count.
        // Otherwise the effect exits without moving the pager.
        if (queue.items.size != state.pageCount) return@LaunchedEffect
        logDebug(TAG, "Queue size changed, snapping pager to current index")
        // Use scrollToPage (not animate) here since we want to snap to the current
        // index when the queue size changes.
        state.scrollToPage(queue.currentIndex)
    }
    // scroll on index change
    LaunchedEffect(queue.currentIndex) {
        // Same size guard as above. When an index change arrives while the sizes differ, no scroll
        // happens for that change.
        if (queue.items.size != state.pageCount) return@LaunchedEffect
        logDebug(TAG, "queue index changed, animating scroll to page ${queue.currentIndex}")
        state.animateScrollToPage(queue.currentIndex)
    }
    // notify view model about page changes
    LaunchedEffect(queue) {
        // Restarts whenever the queue value changes. Each pair from the combined flow reports the
        // settled page, and only the page number is forwarded to the view model; the interaction
        // is only logged.
        snapshotFlow { state.settledPage }.combineAsPair(state.interactionSource.interactions).collect { (page, interaction) ->
            logDebug(TAG, "onPagerPageChanged: $page interaction: $interaction")
            queue.onSwipeToPage(page)
        }
    }
    BoxWithConstraints(modifier) {
        val itemWidth = 116.dp
        val amountToShowOfNextItem = 32.dp
        // The padding centres the current cover, and the spacing positions the next cover so a
        // fixed strip of it shows at the edge.
        val pageSpacing = calculatePageSpacing(maxWidth, itemWidth, amountToShowOfNextItem)
        val horizontalPadding = calculateHorizontalPadding(maxWidth, itemWidth)
        HorizontalPager(
            state,
            Modifier.fillMaxWidth(),
            PaddingValues(horizontal = horizontalPadding),
            pageSize = PageSize.Fixed(itemWidth),
            beyondViewportPageCount = 1,
            pageSpacing = pageSpacing,
        ) {
            // Pages without a matching item render nothing, which covers a page count that briefly
            // runs ahead of the items list.
            queue.items.getOrNull(it)?.let {
                CoverArt(it, Modifier.size(itemWidth))
            }
        }
    }
}

/**
 * Gap that leaves exactly amountToShowOfNextItem of the following page visible. Example: 360dp
 * wide with a 116dp item and a 32dp peek gives 180 - 32 - 58 = 90dp. The result is negative for
 * widths under 2 × (32 + 58) = 180dp.
 */
private fun calculatePageSpacing(
    screenWidth: Dp,
    itemWidth: Dp,
    amountToShowOfNextItem: Dp
): Dp {
    return screenWidth / 2 - amountToShowOfNextItem - itemWidth / 2
}

/**
 * Side padding that centres one page. Example: 360dp with a 116dp item gives 122dp, so the page
 * spans 122 to 238dp. With a 90dp gap, the next page starts at 328dp, leaving the 32dp peek before
 * 360dp.
 */
private fun calculateHorizontalPadding(
    screenWidth: Dp,
    itemSize: Dp
): Dp {
    return screenWidth / 2 - itemSize / 2
}

@Composable
internal fun Progress(
    modifier: Modifier = Modifier,
    onSeek: (Int, Int) -> Unit,
    progressFlow: StateFlow<ProgressState>,
    data: WaveformData?,
) {
    // An unknown progress is shown as Known(0, 0). Its zero duration sends the layout below to the
    // simple progress bar and shows 0 for both times.
    val progress = (progressFlow.collectAsState().value as? ProgressState.Known) ?: ProgressState.Known(0, 0)
    Column(
        modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The progress state reports its arguments in the opposite order to onSeek
        val onSeekRemembered = remember(onSeek) { { progressMillis: Int, queuePosition: Int -> onSeek(queuePosition, progressMillis) } }
        // actualProgress is reassigned on every recomposition, so the remembered state always
        // holds the latest value collected from progressFlow.
        val state = rememberVisibleProgressState(Unit, progress, onUpdateProgress = onSeekRemembered)
            .apply { actualProgress = progress }

        Box(Modifier.height(128.dp).padding(horizontal = 16.dp)) {
            // The waveform is drawn only when waveform data exists and the duration is positive.
            // Otherwise a 2dp bar is centred in the same 128dp box, so the layout height does not
            // change.
            if (data != null && progress.durationMillis > 0) {
                Waveform(
                    Modifier.fillMaxSize(),
                    data,
                    visibleProgressState = state,
                )
            } else {
                SimpleProgressBar(
                    state,
                    Modifier.height(2.dp).align(Alignment.Center)
                )
            }
        }
        Spacer(Modifier.height(32.dp))
        // The time label reads visibleProgress from the state object, not the raw progress, so it
        // shows whatever position that state currently presents.
        Text(
            "${state.visibleProgress.progressMillis.milliseconds.asHourMinuteSecondsString()}" +
                    " — " +
                    "${state.visibleProgress.durationMillis.milliseconds.asHourMinuteSecondsString()}",
            color = EpidemicTheme.colors.textPrimary,
            style = EpidemicTheme.typography.helperSecondary,
            textAlign = TextAlign.Start,
        )
    }
}

@Composable
internal fun TrackText(data: PlayerViewModel.ViewState.TrackInfo, modifier: Modifier = Modifier) {
    // Keyed on the title and subtitle pair, so a new track fades the text over, while a change to
    // onClickSubtitle alone does not trigger a fade.
    Crossfade(
        targetState = data.title to data.subtitle,
        modifier = Modifier,
        label = "Player text crossfade",
    ) { (title, subtitle) ->
        Column(modifier.height(86.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // weight with fill = false lets a long title take only the space left after the
            // subtitle, and then ellipsize.
            Text(
                title,
                Modifier.weight(1f, fill = false),
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
                color = EpidemicTheme.colors.textPrimary,
                style = EpidemicTheme.typography.subtitleSecondary,
            )
            Spacer(Modifier.height(4.dp))
            Text(
                subtitle,
                Modifier.clickableIfNotNull(onClick = data.onClickSubtitle),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
                color = EpidemicTheme.colors.textSecondary,
                style = EpidemicTheme.typography.bodySecondary,
            )
        }
    }
}

@Composable
internal fun PlayerButtons(modifier: Modifier = Modifier, controls: PlayerViewModel.ViewState.Controls) {
    Row(modifier, Arrangement.SpaceEvenly, Alignment.CenterVertically) {
        // The current context menu controller is passed to onClickOptions, so the options action
        // can open a menu from this composition.
        val contextMenuController = LocalContextMenuController.current

        // options
        EpidemicIconButton(
            {
                // The click is passed whenever the button is tapped; optionsEnabled changes only
                // the colours of this button.
                controls.onClickOptions(contextMenuController)
            },
            Modifier.size(48.dp),
            shape = CircleShape,
            colors = EpidemicTheme.colors.buttonIconGhostSecondary.disabledStyleIf(
                !controls.optionsEnabled
            ),
        ) {
            Icon(painterResource(R.drawable.ic_more_horizontal), stringResource(R.string.player_more_options))
        }

        // previous
        EpidemicIconButton(
            controls.onClickSkipPrevious,
            Modifier.size(48.dp),
            shape = CircleShape,
            colors = EpidemicTheme.colors.buttonIconGhostPrimary,
        ) {
            Icon(
                painterResource(R.drawable.ic_previous_track),
                stringResource(R.string.player_previous)
            )
        }

        // play/pause
        EpidemicIconButton(
            controls.onClickPlayPause,
            Modifier.size(62.dp),
            shape = CircleShape,
            colors = EpidemicTheme.colors.buttonIconGhostPrimary,
        ) {
            Icon(
                painterResource(if (controls.isPlaying) R.drawable.ic_pause_white else R.drawable.ic_play_arrow_white),
                stringResource(R.string.player_play_alt),
                Modifier.size(48.dp)
            )
        }


        // next
        EpidemicIconButton(
            controls.onClickSkipNext ?: {},
            Modifier.size(48.dp),
            shape = CircleShape,
            enabled = controls.onClickSkipNext != null,
            colors = EpidemicTheme.colors.buttonIconGhostPrimary,
        ) {
            Icon(
                painterResource(R.drawable.ic_next_track),
                stringResource(R.string.player_next)
            )
        }

        // like
        LikeButton(
            Modifier.size(48.dp),
            Modifier,
            isLiked = controls.isLiked,
            likedColors = EpidemicTheme.colors.buttonIconGhostLiked.disabledStyleIf(
                !controls.optionsEnabled
            ),
            notLikedColors = EpidemicTheme.colors.buttonIconGhostSecondary.disabledStyleIf(
                !controls.optionsEnabled
            ),
            onClick = controls.onClickLike,
        )
    }
}

@Composable
internal fun SimilarTracksHeader(modifier: Modifier = Modifier) {
    // The rounded top corners and the surface background begin the panel that the track rows
    // continue.
    Column(
        modifier
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(EpidemicTheme.colors.backgroundSurface)
            .padding(top = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(R.string.player_similar_tracks_title),
            textAlign = TextAlign.Center,
            style = EpidemicTheme.typography.subtitlePrimary,
        )
    }
}

@Composable
private fun Preview() = PreviewBase(content = ComposableSingletonsPlayerViewKt.`lambda-12`)

@Composable
private fun PreviewWorstCase() = PreviewBase(content = ComposableSingletonsPlayerViewKt.`lambda-13`)

@Composable
private fun PreviewOffline() = PreviewBase(content = ComposableSingletonsPlayerViewKt.`lambda-14`)
