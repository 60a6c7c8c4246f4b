/*
 * Shows a curated playlist page in Compose. The screen reads the view model's view state and shows
 * a full-page loading indicator until a state exists, then passes it to the content composable.
 * The content puts a scaffold around a lazy column: first a rich header with the title, resolved
 * overline, pluralized track count, play button and cover image, then the track rows. The preview
 * passes fixed sample data to the same content composable.
 */
package com.alnevel.player.feature.curatedplaylist

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.alnevel.player.R
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.model.CuratedPlaylistSlug
import com.alnevel.player.ui.EpidemicAsyncImage
import com.alnevel.player.ui.NOOP
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.Previews
import com.alnevel.player.ui.bestForSize
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.CoverPlayButtonData
import com.alnevel.player.ui.widget.LoadingFull
import com.alnevel.player.ui.widget.NowTrendingFramedImage
import com.alnevel.player.ui.widget.PageHeaderRich
import com.alnevel.player.ui.widget.trackListView
import com.alnevel.player.util.pluralResource
import com.ioki.textref.TextRef

@Composable
@LoggedInNavGraph
fun CuratedPlaylistScreen(slug: CuratedPlaylistSlug, model: CuratedPlaylistViewModel = hiltViewModel()) {
    // collectAsState recomposes this screen on each new state, and null is treated as not yet
    // loaded.
    val viewState = model.viewState.collectAsState().value
    if (viewState != null) {
        CuratedPlaylistContent(state = viewState)
    } else {
        LoadingFull()
    }
}

@Composable
private fun CuratedPlaylistContent(state: CuratedPlaylistViewModel.ViewState) {
    AppBarScaffold {
        LazyColumn {
            item {
                // The subtitle takes its count from state.size, not from the tracks list, so the
                // plural form follows that number, as in 1 versus 12 tracks.
                PageHeaderRich(
                    title = state.title,
                    overline = state.overline.resolve(),
                    subtitle = pluralResource(R.plurals.general_amount_tracks, state.size),
                    playButton = CoverPlayButtonData(false, onClick = state.onClickPlay),
                    imageContent = {
                        if (state.coverArt.isNowTrending) {
                            NowTrendingFramedImage(state.coverArt.coverArtUrls.bestForSize(200.dp))
                        } else {
                            // matchParentSize fills the header's image slot, and no content
                            // description is given.
                            EpidemicAsyncImage(state.coverArt.coverArtUrls.bestForSize(200.dp), null, modifier = Modifier.matchParentSize())
                        }
                    },
                )
            }
            // Track rows are added as more lazy items below the single header item.
            trackListView(state.tracks)
        }
    }
}

@Preview
@Composable
private fun Preview() {
    PreviewBase {
        // The size comes from the same sample list as tracks, so the count shown matches the rows.
        CuratedPlaylistContent(
            CuratedPlaylistViewModel.ViewState(
            title = "Staff Picks",
            overline = TextRef.string("Playlist"),
            tracks = Previews.trackViewListPreview,
            size = Previews.trackViewListPreview.size,
            coverArt = CuratedPlaylistViewModel.CoverArtsHeaderItem(
                coverArtUrls = Previews.coverArtUrlsPreview,
                isNowTrending = false
            ),
            onClickPlay = ::NOOP
            )
        )
    }
}
