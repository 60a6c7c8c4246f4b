/*
 * Renders a release page: ReleaseScreen collects the view model's state and chooses between a
 * loader, an error with retry, or the content. ReleaseScreenContent lays the loaded state out as
 * one lazily built scrolling column. The column holds a header with cover, artists and play
 * button, then the tracks, a header-and-list pair for each "more from" section, and an "appears
 * on" block. Tapping the header subtitle opens the first main artist's page.
 */
package com.alnevel.player.feature.artist

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.ramcosta.composedestinations.navigation.navigate
import com.alnevel.player.R
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.app.LocalNavHostController
import com.alnevel.player.feature.discover.SectionHeader
import com.alnevel.player.model.Release
import com.alnevel.player.model.asCommaSeparatedString
import com.alnevel.player.model.summaryTextRef
import com.alnevel.player.navigation.destinations.ArtistScreenDestination
import com.alnevel.player.ui.EpidemicAsyncImage
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.bestForSize
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.CoverPlayButtonData
import com.alnevel.player.ui.widget.ErrorFull
import com.alnevel.player.ui.widget.LoadingFull
import com.alnevel.player.ui.widget.PageHeaderRich
import com.alnevel.player.ui.widget.trackListView
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Success

@LoggedInNavGraph
@Composable
fun ReleaseScreen(
    slug: Release.Slug,
    model: ReleaseViewModel = hiltViewModel(),
) {
    // A null view state shows the full-screen loader, and a failed fetch an error with a retry.
    when (val state = model.viewState.collectAsState().value) {
        // Rendering follows whatever state the model last emitted, so a retry after failure passes
        // back through null and the loader if the model resets it.
        null -> LoadingFull()
        is Failure -> ErrorFull(onClickRetry = model::load)
        is Success -> ReleaseScreenContent(state = state.success)
    }
}

@Composable
private fun PreviewRelease() {
    PreviewBase {
    }
}

@Composable
internal fun ReleaseScreenContent(state: ReleaseViewModel.ViewState) {
    // The controller comes from a composition local, so an ancestor must provide it or navigation
    // from the subtitle has nothing to act on.
    val nav = LocalNavHostController.current

    AppBarScaffold {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth(),
            contentPadding = PaddingValues(bottom = 32.dp),
        ) {

            item {
                PageHeaderRich(
                    title = state.release.title,
                    overline = state.release.summaryTextRef().resolve(),
                    subtitle = stringResource(
                        R.string.screen_release_header_subtitle,
                        state.release.mainArtists.asCommaSeparatedString(),
                    ),
                    onClickSubtitle = {
                        nav.navigate(
                            ArtistScreenDestination(
                                state.release.mainArtists.first().slug
                            ).route
                        )
                    },
                    playButton = CoverPlayButtonData(
                        false,
                        onClick = state.onClickPlay,
                    ),
                    imageContent = {
                        EpidemicAsyncImage(
                            image = state.release.coverArt.bestForSize(200.dp),
                            contentDescription = null,
                            modifier = Modifier.matchParentSize()
                        )
                    }
                )
            }
            // trackListView adds its rows straight into this lazy scope rather than inside one
            // item.
            trackListView(state.tracks)
            // Each section adds two items, so two sections add four rows below the tracks.
            state.moreFrom.forEach { section ->
                item { SectionHeader(stringResource(R.string.screen_artist_more_from), section.artistName) }
                item { MoreFromList(section) }
            }
            // An empty list drops both the header and the list, so no header stands alone.
            if (state.appearsOn.isNotEmpty()) {
                item { SectionHeader(stringResource(R.string.screen_release_appears_on)) }
                item { CuratedPlaylistList(state.appearsOn) }
            }
        }
    }
}
