/*
 * Renders the latest-tracks screen from the view model's observed state, showing a full-screen
 * loading view until that state is non-null. It then builds one lazy list with a header carrying a
 * play button, followed by the track rows. The preview feeds the same content function with sample
 * data.
 */
package com.alnevel.player.feature.latesttracks

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel

import com.alnevel.player.R
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.ui.NOOP
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.Previews
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.CoverPlayButtonData
import com.alnevel.player.ui.widget.LoadingFull
import com.alnevel.player.ui.widget.PageHeaderRich
import com.alnevel.player.ui.widget.trackListView

@LoggedInNavGraph
@Composable
fun LatestTracksScreen(
    model: LatestTracksViewModel = hiltViewModel(),
) {
    // Collecting as state makes every new value recompose this screen; a null value means loading.
    val viewState = model.viewState.collectAsState().value
    if (viewState == null) {
        LoadingFull()
    } else {
        LatestTracksContent(viewState)
    }
}

@Composable
fun LatestTracksContent(state: LatestTracksViewModel.ViewState) {
    AppBarScaffold { padding ->
        LazyColumn {
            item {
                // Scaffold padding goes only to the header's text container, not to the list
                // itself.
                PageHeaderRich(
                    title = stringResource(R.string.screen_latest_tracks_title),
                    textContainerPadding = padding,
                    playButton = CoverPlayButtonData(false, onClick = state.onClickPlay),
                )
            }
            // Track rows are added to the same list scope, after the header item.
            trackListView(state.tracks)
        }
    }
}

@Preview
@Composable
private fun Preview() {
    PreviewBase {
        // Sample tracks and a no-op click let the content render without a view model.
        LatestTracksContent(
            LatestTracksViewModel.ViewState(
                Previews.trackViewListPreview,
                null,
                ::NOOP,
            )
        )
    }
}
