/*
 * Shows a track list for one mood or genre, with a loading view until the view model has produced
 * a state. Settings returned from the filter screen go back into the view model, which then emits
 * a new state that recomposes the screen. The content measures its header's height and uses it to
 * set when the transparent app bar switches over. It pins the filter menu as a sticky header above
 * the track rows. The preview functions render the content with sample tracks for mood, genre and
 * TAGS.
 */
package com.alnevel.player.feature.filteredtracks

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
import com.alnevel.player.ui.Previews
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.APPBAR_HEIGHT
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.CoverPlayButtonData
import com.alnevel.player.ui.widget.FilterMenu
import com.alnevel.player.ui.widget.FilterMenuData
import com.alnevel.player.ui.widget.FilterMenuItem
import com.alnevel.player.ui.widget.LoadingFull
import com.alnevel.player.ui.widget.TrackView
import com.alnevel.player.ui.widget.rememberTransparentAppBarState
import com.alnevel.player.ui.widget.trackListView
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient

/**
 * Displays a track list that is filtered by either mood or genre.
 */
@LoggedInNavGraph
@Destination
@Composable
fun FilteredMusicListScreen(
    initialFilter: SearchFilter,
    model: FilteredMusicListViewModel = hiltViewModel(),
    filterScreenResult: ResultRecipient<FilterScreenDestination, SortAndFilterSettings>,
) {
    // Only a NavResult.Value carries settings, so any other result is ignored; the cast relies on
    // the recipient's declared SortAndFilterSettings type.
    filterScreenResult.onNavResult {
        if (it is NavResult.Value<*>) {
            model.onNewSettings(it.value as SortAndFilterSettings)
        }
    }
    // collectAsState recomposes on each emission, and a null state stands for "not loaded yet".
    val viewState = model.getViewState().collectAsState().value
    if (viewState != null) {
        // The filter type comes from the navigation argument, not the view state, so the subtitle
        // kind is fixed for the life of the screen.
        FilteredTrackListContent(
            title = viewState.header.orEmpty(),
            backgroundColor = viewState.backgroundColor,
            coverArtUrls = viewState.coverArt,
            filterType = initialFilter.type,
            tracks = viewState.tracks,
            filters = viewState.filterMenu,
            onClickPlay = viewState.onClickPlay,
        )
    } else {
        LoadingFull()
    }
}

@Composable
internal fun FilteredTrackListContent(
    title: String,
    backgroundColor: Color?,
    coverArtUrls: CoverArtUrls?,
    filterType: FilterType,
    tracks: List<TrackView>,
    filters: FilterMenuData,
    onClickPlay: () -> Unit,
) {
    // Only GENRE and MOOD map to a subtitle string; any other type throws during composition.
    val subtitle = when (filterType) {
        FilterType.GENRE -> stringResource(R.string.screen_filtered_tracks_subtitle_genre)
        FilterType.MOOD -> stringResource(R.string.screen_filtered_tracks_subtitle_mood)
        else -> throw RuntimeException("Unsupported filter type in FilteredTrackList: $filterType")
    }

    val listState = rememberLazyListState()
    val appbarHeight = APPBAR_HEIGHT
    // Stays null until the header is first laid out, and its pixel height is stored here.
    val headerHeight = remember { mutableStateOf<Int?>(null) }
    // Converts the header's pixel height to dp, then subtracts the app bar height. For example, a
    // 300px header at density 2.0 is 150dp, minus APPBAR_HEIGHT; the result is null while the
    // header is unmeasured.
    val expandedHeight = with(LocalDensity.current) {
        headerHeight.value?.toDp()
    }?.minus(appbarHeight)
    // Before the header is measured, the threshold falls back to the app bar's own height.
    val transparentAppBarState = rememberTransparentAppBarState(
        height = appbarHeight,
        targetThreshold = expandedHeight ?: appbarHeight
    )
    // App bar icons use the inverse colour when the header has a background colour, and the
    // primary colour otherwise.
    AppBarScaffold(
        state = transparentAppBarState,
        backgroundColor = EpidemicTheme.colors.backgroundElevation,
        contentOnBackgroundColor = if (backgroundColor != null) EpidemicTheme.colors.iconInverse
        else EpidemicTheme.colors.iconPrimary,
        contentColor = EpidemicTheme.colors.iconPrimary,
        content = { contentPadding ->
            LazyColumn(
                state = listState,
            ) {
                // The header is the first list item, so it scrolls away while the filter menu
                // stays pinned.
                item {
                    FilteredTracksHeader(
                        title = title,
                        overline = subtitle,
                        playButton = CoverPlayButtonData(
                            false,
                            onClick = onClickPlay
                        ),
                        contentPadding = contentPadding,
                        backgroundColor = backgroundColor,
                        coverArtUrls = coverArtUrls,
                        Modifier.onGloballyPositioned {
                            // Runs after each layout pass; the state write triggers recomposition
                            // only when the height actually changes.
                            headerHeight.value = it.size.height
                        }
                    )
                }
                // The menu's vertical offset is derived from the list's scroll state and the
                // scaffold's top padding; zIndex 1 draws it above the rows scrolling underneath.
                stickyHeader {
                    val offsetY = rememberFilteredTracksFilterMenuOffset(
                        listState, contentPadding.calculateTopPadding()
                    )
                    FilterMenu(
                        filters,
                        Modifier
                            .offset(y = offsetY.value)
                            .zIndex(1f)
                    )
                }
                // Adds the track rows after the sticky menu, in list order.
                trackListView(tracks)
            }
        }
    )
}

/**
 * A getter, so each access reads the preview list afresh.
 */
private val trackViews get() = Previews.trackViewListPreview
/**
 * Preview menu with no current selection, a no-op callback and three items.
 */
private val filterMenuData = FilterMenuData(null, {}, listOf(FilterMenuItem.SORT, FilterMenuItem.GENRES, FilterMenuItem.MOODS))

@Composable
private fun PreviewMood() = PreviewBase {
    FilteredTrackListContent(
        title = "Pleasant",
        backgroundColor = null,
        coverArtUrls = null,
        filterType = FilterType.MOOD,
        tracks = trackViews,
        filters = filterMenuData,
        onClickPlay = {},
    )
}

@Composable
private fun PreviewGenre() = PreviewBase {
    FilteredTrackListContent(
        title = "Action",
        backgroundColor = null,
        coverArtUrls = null,
        filterType = FilterType.GENRE,
        tracks = trackViews,
        filters = filterMenuData,
        onClickPlay = {},
    )
}

/**
 * Renders with FilterType.TAGS, which takes the else branch of the subtitle selection.
 */
@Composable
private fun PreviewFallback() = PreviewBase {
    FilteredTrackListContent(
        title = "ChildHood",
        backgroundColor = null,
        coverArtUrls = null,
        filterType = FilterType.TAGS,
        tracks = trackViews,
        filters = filterMenuData,
        onClickPlay = {},
    )
}
