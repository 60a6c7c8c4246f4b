/*
 * Shows a list of sound effects narrowed to one genre. The screen collects the view model's state
 * and shows a full-screen loader until the first non-null state arrives, then passes that state's
 * fields to the content composable. Settings returned from the filter screen go to the view model.
 * The content measures the header's pixel height on layout and gives it, minus the app bar height,
 * to the transparent app bar as its threshold, while the filter menu sticks below the header with
 * an offset tied to the list's scroll.
 */
package com.alnevel.player.feature.filteredtracks

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnevel.player.R
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.FilterType
import com.alnevel.player.model.SearchFilter
import com.alnevel.player.model.SortAndFilterSettings
import com.alnevel.player.navigation.destinations.FilterScreenDestination
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.APPBAR_HEIGHT
import com.alnevel.player.ui.widget.CoverPlayButtonData
import com.alnevel.player.ui.widget.FilterMenu
import com.alnevel.player.ui.widget.FilterMenuData
import com.alnevel.player.ui.widget.LoadingFull
import com.alnevel.player.ui.widget.TrackView
import com.alnevel.player.ui.widget.rememberTransparentAppBarState
import com.alnevel.player.ui.widget.trackListView
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient

@LoggedInNavGraph
@Composable
fun FilteredSFXListScreen(
    initialFilter: SearchFilter,
    model: FilteredSFXListViewModel = hiltViewModel(),
    filterScreenResult: ResultRecipient<FilterScreenDestination, SortAndFilterSettings>
) {
    // Only genre filters are accepted; any other filter type throws IllegalArgumentException
    // before anything is composed.
    require(initialFilter.type == FilterType.GENRE)

    // Only a returned value reaches the view model; any other navigation result is ignored.
    filterScreenResult.onNavResult {
        if (it is NavResult.Value) {
            model.onNewSettings(it.value)
        }
    }

    // Starts as null, so the loading branch shows until the view model emits its first state.
    val state = model.viewState.collectAsState(null).value

    if (state != null) {
        // A null header is shown as an empty title.
        FilteredSFXListContent(
            title = state.header ?: "",
            backgroundColor = state.backgroundColor,
            coverArtUrls = state.coverArt,
            tracks = state.tracks,
            filters = state.filterMenu,
            onClickPlay = state.onClickPlay
        )
    } else {
        LoadingFull()
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun FilteredSFXListContent(
    title: String,
    backgroundColor: Color?,
    coverArtUrls: CoverArtUrls?,
    tracks: List<TrackView>,
    filters: FilterMenuData,
    onClickPlay: () -> Unit
) {
    val listState = rememberLazyListState()
    val appbarHeight = APPBAR_HEIGHT
    // Null until the header has been laid out once; the value is in pixels.
    val headerHeight = remember { mutableStateOf<Int?>(null) }
    val density = LocalDensity.current
    // Converts the measured pixel height to dp and subtracts the app bar height, giving how far
    // the list scrolls before the header's bottom meets the app bar; for example, a 900 px header
    // at density 3 gives 300 dp minus the app bar height.
    val headerHeightDp =
        headerHeight.value?.let { with(density) { it.toDp() } - appbarHeight }
    // Until the header has been measured, the threshold falls back to the app bar height.
    val appBarState = rememberTransparentAppBarState(
        height = appbarHeight,
        targetThreshold = headerHeightDp ?: appbarHeight
    )

    AppBarScaffold(
        backgroundColor = EpidemicTheme.colors.backgroundElevation,
        contentOnBackgroundColor = if (backgroundColor != null) {
            EpidemicTheme.colors.iconInverse
        } else EpidemicTheme.colors.iconPrimary,
        contentColor = EpidemicTheme.colors.iconPrimary,
        state = appBarState
    ) { contentPadding ->
        LazyColumn(
            state = listState
        ) {
            item {
                FilteredTracksHeader(
                    title = title,
                    overline = stringResource(R.string.screen_filtered_tracks_subtitle_sfx),
                    playButton = CoverPlayButtonData(
                        isPlaying = false,
                        onClick = onClickPlay
                    ),
                    contentPadding = contentPadding,
                    backgroundColor = backgroundColor,
                    coverArtUrls = coverArtUrls,
                    modifier = Modifier.onGloballyPositioned {
                        // Writing this state recomposes the content with a new threshold; repeated
                        // layouts with the same height leave the state value unchanged.
                        headerHeight.value = it.size.height
                    }
                )
            }

            // Stays pinned at the top once the header scrolls away; the zIndex keeps the menu
            // drawn above the track rows.
            stickyHeader {
                FilterMenu(
                    filters,
                    modifier = Modifier
                        .offset(y = rememberFilteredTracksFilterMenuOffset(
                            listState = listState,
                            inset = contentPadding.calculateTopPadding()
                        ).value)
                        .zIndex(1f)
                )
            }

            // Track rows follow the sticky menu as ordinary list items.
            trackListView(tracks)
        }
    }
}

/**
 * The preview renders only the base wrapper, with no screen content.
 */
@Preview
@Composable
private fun PreviewSoundEffectCategory() {
    PreviewBase {
    }
}
