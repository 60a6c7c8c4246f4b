package com.alnevel.player.feature.artist

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.alnevel.player.R
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.model.Creative
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.CoverPlayButtonData
import com.alnevel.player.ui.widget.EpidemicButton
import com.alnevel.player.ui.widget.LoadingFull
import com.alnevel.player.ui.widget.PageHeaderRich
import com.alnevel.player.ui.widget.trackListView
import com.alnevel.player.util.pluralResource

/**
 * The view model reads the artist's slug from the navigation arguments itself, so slug is only
 * here to name the destination's argument.
 */
@LoggedInNavGraph
@Composable
fun ArtistTracksScreen(
    slug: Creative.Slug,
    model: ArtistTracksViewModel = hiltViewModel(),
) {
    // A null view state shows the full-screen loader until the artist and the first page load.
    model.viewState.collectAsState().value
        ?.also { ArtistTracksScreenContent(state = it) }
        ?: LoadingFull()
}

@Composable
internal fun ArtistTracksScreenContent(state: ArtistTracksViewModel.ViewState) {
    AppBarScaffold { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(bottom = 32.dp),
        ) {
            item {
                PageHeaderRich(
                    title = state.title,
                    textContainerPadding = padding,
                    overline = pluralResource(R.plurals.general_amount_tracks, state.totalTracks),
                    subtitle = state.subtitle.resolve(),
                    playButton = CoverPlayButtonData(false, state.onClickHeaderPlay),
                )
            }
            // The artist's own tracks, then the similar tracks with their header and a refresh
            // button that asks for new ones.
            trackListView(state.tracks)
            item(content = ComposableSingletonsArtistTracksScreenKt.`lambda-1`)
            trackListView(state.similarTracks)
            item {
                EpidemicButton(
                    onClick = state.onClickRefreshRecommendations,
                    modifier = Modifier.padding(16.dp),
                    colors = EpidemicTheme.colors.buttonTextSecondary,
                    content = ComposableSingletonsArtistTracksScreenKt.`lambda-2`,
                )
            }
        }
    }
}
