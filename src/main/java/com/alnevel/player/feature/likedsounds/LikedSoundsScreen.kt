/*
 * Renders the liked-sounds page from a view model's state. The screen collects the model's view
 * state and hands each value to a content function. That function picks a full-screen error, a
 * loading indicator or the success layout. The success layout is one scrolling list with a header,
 * the liked tracks and, when there are any, a second track list of suggestions. Three previews
 * draw the page inside PreviewBase.
 */
package com.alnevel.player.feature.likedsounds

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnevel.player.R
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.CoverPlayButtonData
import com.alnevel.player.ui.widget.ErrorFull
import com.alnevel.player.ui.widget.LoadingFull
import com.alnevel.player.ui.widget.PageHeaderRich
import com.alnevel.player.ui.widget.trackListView
import com.alnevel.player.util.pluralResource

@LoggedInNavGraph
@Composable
fun LikedSoundsScreen(model: LikedSoundsViewModel = hiltViewModel()) {
    // Recomposes whenever the view state emits a new value; the view model comes from Hilt unless
    // a caller passes one in.
    LikedSoundsContent(model.viewState.collectAsState().value)
}

@Composable
internal fun LikedSoundsContent(state: LikedSoundsViewModel.ViewState) {
    // Any state other than Error, Loading and Success draws nothing.
    when (state) {
        is LikedSoundsViewModel.ViewState.Error -> ErrorFull(onClickRetry = state.onClickRetry)
        LikedSoundsViewModel.ViewState.Loading -> LoadingFull()
        is LikedSoundsViewModel.ViewState.Success -> LikedSoundsSuccess(state)
        else -> Unit
    }
}

@Composable
internal fun LikedSoundsSuccess(success: LikedSoundsViewModel.ViewState.Success) {
    // with(success) lets onClickPlay, likedTracks and moreOfWhatYouLikeTracks be read directly
    // from the state.
    with(success) {
        AppBarScaffold {
            // The header, liked tracks and suggestions share one LazyColumn, so they scroll as a
            // single list.
            LazyColumn {
                item {
                    PageHeaderRich(
                        title = stringResource(id = R.string.playlist_name_liked_sounds),
                        subtitle = stringResource(id = R.string.screen_playlist_subtitle),
                        overline = pluralResource(id = R.plurals.general_amount_tracks, success.trackCount),
                        playButton = CoverPlayButtonData(
                            isPlaying = false,
                            onClick = onClickPlay,
                        ),
                        imageContent = `lambda-1`
                    )
                }

                // Adds the liked tracks as lazy rows directly after the header item.
                trackListView(items = likedTracks)

                // The suggestions section is only shown when there are suggestions
                if (moreOfWhatYouLikeTracks.isNotEmpty()) {
                    item(content = `lambda-2`)

                    trackListView(items = moreOfWhatYouLikeTracks)
                }
            }
        }
    }
}

@Preview
@Composable
fun PreviewLikedSoundsScreen() = PreviewBase {
    `lambda-3`()
}

@Preview
@Composable
fun PreviewLikedSoundsLoading() = PreviewBase {
    `lambda-4`()
}

@Preview
@Composable
fun PreviewLikedSoundsError() = PreviewBase {
    `lambda-5`()
}
