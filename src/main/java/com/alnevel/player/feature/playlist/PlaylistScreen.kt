/*
 * Renders a playlist screen in Compose from the view state that PlaylistViewModel exposes.
 * PlaylistScreen collects that state, leaves the screen once a Success state reports deletion, and
 * passes the state to PlaylistContent. PlaylistContent picks a layout for each kind of state: a
 * retry view for Failure, a full-screen loader while the state is null, a lazy list of header,
 * tracks and optional recommendations, or an empty-state prompt with a discover button. The
 * app-bar overflow button appears only for Success states and opens editing through the
 * context-menu controller taken from a composition local. HeaderItem feeds title, overline,
 * offline icon, cover image and play button into PageHeaderRich, and the previews render each
 * state with empty callbacks.
 */
package com.alnevel.player.feature.playlist

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.alnevel.player.R
import com.alnevel.player.app.LocalContextMenuController
import com.alnevel.player.app.LocalNavHostController
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.ui.rememberPlaylistImagePainter
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.pds.theme.disabledStyleIf
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.CoverPlayButtonData
import com.alnevel.player.ui.widget.EpidemicButton
import com.alnevel.player.ui.widget.EpidemicIconButton
import com.alnevel.player.ui.widget.ErrorFull
import com.alnevel.player.ui.widget.LoadingFull
import com.alnevel.player.ui.widget.OfflineIcon
import com.alnevel.player.ui.widget.OfflineIconState
import com.alnevel.player.ui.widget.PageHeaderRich
import com.alnevel.player.ui.widget.trackListView
import com.ioki.textref.TextRef

/**
 * The model defaults to a Hilt-scoped instance, and playlistId is not given to it here; the id
 * only goes on to PlaylistContent, where it drives the cover image.
 */
@LoggedInNavGraph
@Composable
internal fun PlaylistScreen(
    playlistId: PlaylistId,
    model: PlaylistViewModel = hiltViewModel()
) {
    val controller = LocalNavHostController.current
    // Each new emission recomposes the screen. PlaylistContent treats a null value as still
    // loading.
    val state by model.viewState.collectAsState()
    // Leave the screen once the playlist has been deleted.
    if (state is PlaylistViewModel.ViewState.Success && (state as PlaylistViewModel.ViewState.Success).deleted) {
        // LaunchedEffect keyed on Unit starts once while this branch stays in composition, so
        // later recompositions with deleted still true do not pop again. The explicit cast above
        // is needed because a delegated `by` property cannot be smart-cast.
        LaunchedEffect(Unit) { controller.popBackStack() }
    }
    PlaylistContent(playlistId, state)
}

@Composable
internal fun PlaylistContent(
    id: PlaylistId,
    state: PlaylistViewModel.ViewState?
) {
    // The composition local is read here in composable scope because the button's click lambda
    // runs outside composition and cannot read it itself.
    val controller = LocalContextMenuController.current
    AppBarScaffold(
        actions = {
            if (state is PlaylistViewModel.ViewState.Success) {
                // The colors switch to the disabled style whenever editPlaylistEnabled is false.
                EpidemicIconButton(
                    { state.editPlaylist(controller) },
                    modifier = Modifier.size(40.dp),
                    shape = CircleShape,
                    colors = it.disabledStyleIf(!state.editPlaylistEnabled),
                    content = { Icon(Icons.Default.MoreVert, contentDescription = null) }
                )
            }
        },
        content = {
            when (state) {
                is PlaylistViewModel.ViewState.Failure -> ErrorFull(onClickRetry = state.refresh)
                // A null state is shown as a full-screen loader.
                null -> LoadingFull()
                is PlaylistViewModel.ViewState.SuccessWithTracks -> LazyColumn {
                    item {
                        // A header play button is built only when onClickHeaderPlay is non-null,
                        // so a null callback gives a header with no play button.
                        HeaderItem(
                            state.title,
                            state.subtitle.resolve(),
                            state.offlineIcon,
                            id,
                            state.onClickHeaderPlay?.let { CoverPlayButtonData(false, onClick = it) }
                        )
                    }
                    // The playlist's own tracks come straight after the header, in the order of
                    // entries.
                    trackListView(state.entries)
                    // Both conditions must hold. For example, showRecommendations = true with an
                    // empty recommended list adds neither the title item nor any rows.
                    if (state.recommended.isNotEmpty() && state.showRecommendations) {
                        item {
                            RecommendationsHeader()
                        }
                        trackListView(state.recommended)
                    }
                }
                is PlaylistViewModel.ViewState.SuccessEmptyState -> Column(
                    modifier = Modifier
                        .padding(horizontal = 40.dp)
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Shown when the playlist loaded but has no tracks; the discover button hands
                    // its click to the state's onClickDiscover.
                    Text(
                        text = stringResource(R.string.screen_playlist_empty_state_title),
                        color = EpidemicTheme.colors.textPrimary,
                        textAlign = TextAlign.Center,
                        style = EpidemicTheme.typography.h4,
                    )
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.screen_playlist_empty_state_body),
                        color = EpidemicTheme.colors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = EpidemicTheme.typography.bodySecondary,
                    )
                    Spacer(Modifier.height(24.dp))
                    EpidemicButton(
                        onClick = state.onClickDiscover,
                        colors = EpidemicTheme.colors.buttonTextSecondary,
                    ) {
                        Text(text = stringResource(R.string.common_activity_buttons_discover_title))
                    }
                }
                else -> {}
            }
        }
    )
}

/**
 * Passes the current lazy item scope on to PlaylistSimilarTitle.
 */
@Composable
private fun LazyItemScope.RecommendationsHeader() = PlaylistSimilarTitle(this)

/**
 * The subtitle argument is shown as the overline. The subtitle slot always carries the fixed
 * playlist subtitle string.
 */
@Composable
internal fun HeaderItem(
    title: String,
    subtitle: String,
    offlineIcon: OfflineIconState?,
    playlistId: PlaylistId,
    playButton: CoverPlayButtonData?
) = PageHeaderRich(
    title = title,
    subtitle = stringResource(R.string.screen_playlist_subtitle),
    subtitleIcon = offlineIcon?.let {{
        // This lambda exists only when offlineIcon is non-null; otherwise subtitleIcon is null and
        // no icon slot is passed.
        OfflineIcon(
            it,
            Modifier.size(24.dp),
            progressStrokeWidth = 3.51.dp
        )
    }},
    imageContent = {
        Image(
            painter = rememberPlaylistImagePainter(playlistId, title),
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .background(EpidemicTheme.colors.backgroundSurface)
        )
    },
    overline = subtitle,
    playButton = playButton
)

/**
 * Renders the empty-state layout with edit disabled and no-op callbacks.
 */
@Preview
@Composable
private fun PreviewEmptyState() = PreviewBase {
    PlaylistContent(
        PlaylistId(1),
        PlaylistViewModel.ViewState.SuccessEmptyState(
            onClickDiscover = {},
            deleted = false,
            editPlaylist = {},
            editPlaylistEnabled = false,
            showRecommendations = true,
        )
    )
}

@Preview
@Composable
private fun PreviewHeader() = PreviewBase {
    // The "12 tracks" argument ends up as the overline, while the subtitle shows the fixed
    // playlist subtitle string.
    HeaderItem(
        "Playlist",
        "12 tracks",
        null,
        PlaylistId(1),
        CoverPlayButtonData(false, onClick = {})
    )
}

@Preview
@Composable
private fun PreviewPlaylist() = PreviewBase {
    // Both lists are empty, so only the header renders; the recommendations section stays hidden
    // even though showRecommendations is true.
    PlaylistContent(
        PlaylistId(1),
        PlaylistViewModel.ViewState.SuccessWithTracks(
            title = "Playlist",
            subtitle = TextRef.string("12 tracks"),
            offlineIcon = null,
            entries = emptyList(),
            recommended = emptyList(),
            deleted = false,
            onClickHeaderPlay = {},
            editPlaylist = {},
            editPlaylistEnabled = false,
            showRecommendations = true,
        )
    )
}

@Preview
@Composable
private fun PreviewError() = PreviewBase {
    // Renders the retry view; its retry callback does nothing.
    PlaylistContent(
        PlaylistId(1),
        PlaylistViewModel.ViewState.Failure(refresh = {})
    )
}
