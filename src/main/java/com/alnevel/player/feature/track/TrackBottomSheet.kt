/*
 * Builds the bottom-sheet context menu for one track with Jetpack Compose. TrackContextMenu
 * connects the view model: it collects the view state, initialises the model with the track
 * context, forwards model events to the context-menu controller, and passes callbacks to the
 * stateless TrackContextMenuContent. That content lays out a header, a horizontally scrolling row
 * of action buttons, a row of playlist checkbox tiles, and a list of artists. The export button
 * shows whichever is further along: the real export progress from the state or a local animated
 * value. Playlist data shows a spinner while null, tiles on success, and only the new-playlist
 * button otherwise.
 */
package com.alnevel.player.feature.track

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.alnevel.player.R
import com.alnevel.player.app.ContextMenuController
import com.alnevel.player.app.LocalActivity
import com.alnevel.player.app.LocalContextMenuController
import com.alnevel.player.app.LocalNavHostController
import com.alnevel.player.app.ModalBottomSheet
import com.alnevel.player.feature.track.TrackContextMenuViewModel.ViewState
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.ImageUrl
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.PlaylistWithoutAggregates
import com.alnevel.player.tracks.ExportError
import com.alnevel.player.ui.EpidemicAsyncImage
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.BottomSheetActionShapes
import com.alnevel.player.ui.widget.BottomSheetButtonAction
import com.alnevel.player.ui.widget.BottomSheetCheckboxAction
import com.alnevel.player.ui.widget.ContextMenuHeader
import com.alnevel.player.ui.widget.EpidemicBottomSheetContent
import com.alnevel.player.ui.widget.NavigableListItem
import com.alnevel.player.util.DownloadProgress
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun TrackContextMenu(
    trackContext: ModalBottomSheet.TrackContextMenuData,
    model: TrackContextMenuViewModel = hiltViewModel(),
) {
    // These composition locals are read during composition. The context goes to export, the
    // activity to download, and the controller to event handling and playlist creation.
    val context: Context = LocalContext.current
    val activity: FragmentActivity = LocalActivity.current
    val navController: NavHostController = LocalNavHostController.current
    val contextMenuController: ContextMenuController = LocalContextMenuController.current

    val state: ViewState by model.viewState.collectAsState()
    // The effect is keyed on trackContext, so a new context cancels the previous block and starts
    // again. collect suspends until cancellation, so initialisation must come before it or it
    // would never run.
    LaunchedEffect(trackContext) {
        model.initialiseTrackContext(trackContext)
        // Each event from the model goes to a collector built around the same controller used for
        // new playlists.
        model.events.collect(TrackContextMenuEventCollector(contextMenuController))
    }

    // Every callback delegates to the model. The playlist toggle is passed as a function reference
    // that takes the playlist and the new checked value.
    TrackContextMenuContent(
        state = state,
        onClickLike = { model.likeToggle() },
        onClickDownload = { model.download(activity) },
        onClickExport = { model.export(context) },
        onClickNewPlaylist = { model.onNewPlaylistClicked(contextMenuController) },
        onClickPlaylist = model::toggleSavedToPlaylist,
    )
}

/**
 * Takes plain state and callbacks with no view model, so the preview below can render it with a
 * hand-built ViewState.
 */
@Composable
internal fun TrackContextMenuContent(
    state: ViewState,
    onClickLike: suspend () -> Unit,
    onClickDownload: () -> Unit,
    onClickExport: () -> Unit,
    onClickNewPlaylist: () -> Unit,
    onClickPlaylist: (PlaylistWithoutAggregates.Standard, Boolean) -> Unit,
) {
    // The sheet's maximum height is three quarters of the screen height. For example, an 800dp
    // screen caps the sheet at 600dp.
    val halfScreenDp: Dp = LocalConfiguration.current.screenHeightDp.dp * .75f
    // The subtitle action is the first artist's click handler. With an empty artists list, null is
    // passed instead.
    EpidemicBottomSheetContent(
        header = {
            ContextMenuHeader(
                titleText = state.titleText,
                subtitleText = state.subtitleText,
                subtitleAction = state.artists.firstOrNull()?.onClick,
            )
        },
        modifier = Modifier.heightIn(max = halfScreenDp),
    ) {
        Column(Modifier.padding(top = 12.dp)) {
            MenuButtons(
                state = state,
                onClickLike = onClickLike,
                onClickDownload = onClickDownload,
                onClickExport = onClickExport,
            )
            Text(
                text = stringResource(R.string.bottomsheet_track_save_to_title),
                style = EpidemicTheme.typography.subtitleSecondary,
                modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 16.dp)
            )
            UserPlaylists(
                result = state.playlistData,
                onClickNewPlaylist = onClickNewPlaylist,
                onClickPlaylist = onClickPlaylist,
            )
            // With no artists, only a 24dp bottom gap is added. Otherwise a 12dp gap comes before
            // the artist list.
            if (state.artists.isEmpty()) {
                Spacer(Modifier.height(24.dp))
            } else {
                Spacer(Modifier.height(12.dp))
                // The 160dp cap keeps a long artist list scrolling inside its own area instead of
                // stretching the sheet.
                LazyColumn(Modifier.heightIn(max = 160.dp)) {
                    items(state.artists) { artist ->
                        Artist(artist)
                    }
                }
            }
        }
    }
}

@Composable
private fun MenuButtons(
    state: ViewState,
    onClickLike: suspend () -> Unit,
    onClickDownload: () -> Unit,
    onClickExport: () -> Unit,
) {
    // Coroutines launched from this scope belong to this composable and are cancelled when it
    // leaves composition.
    val scope: CoroutineScope = rememberCoroutineScope()
    // Remembered across recompositions and starting at 0f, this value is driven by
    // MenuButtonsFakeProgressAction after each export tap. It is combined with the real progress
    // below.
    val fakeProgress: Animatable<Float, AnimationVector1D> = remember { Animatable(0f) }
    Row(
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .padding(top = 12.dp),
    ) {
        // onClickLike is a suspend function, so each tap launches it in the composition scope
        // instead of calling it directly.
        BottomSheetButtonAction(
            text = stringResource(R.string.bottomsheet_track_like_button),
            onClick = { scope.launch { onClickLike() } },
            buttonContent = {
                Icon(
                    painter = painterResource(
                        if (state.likedButtonFilled) R.drawable.ic_favorite
                        else R.drawable.ic_favorite_border
                    ),
                    contentDescription = stringResource(R.string.bottomsheet_track_like_button),
                    tint = when (state.likedButtonFilled) {
                        // A filled like button uses the liked tint, and an empty one uses the
                        // primary icon tint.
                        true -> EpidemicTheme.colors.iconLiked
                        false -> EpidemicTheme.colors.iconPrimary
                    },
                )
            }
        )
        // The state decides whether download can be tapped. The activity is bound in the callback
        // built by TrackContextMenu.
        BottomSheetButtonAction(
            text = stringResource(R.string.bottomsheet_track_download_button),
            onClick = onClickDownload,
            enabled = state.downloadButtonEnabled,
            buttonContent = {
                Icon(
                    painter = painterResource(R.drawable.ic_download),
                    contentDescription = stringResource(R.string.bottomsheet_track_download_button),
                    tint = EpidemicTheme.colors.iconPrimary,
                )
            }
        )
        // A tap starts the export first and then launches the fake progress. The button is
        // disabled while the state reports Loading, so a second export can't start mid-flight.
        // Done maps to 1f, Loading to its own fraction, and anything else to the plain icon. For
        // example, real 0.2 with fake 0.5 draws 0.5.
        BottomSheetButtonAction(
            text = stringResource(R.string.bottomsheet_track_export_button),
            onClick = {
                onClickExport()
                scope.launch { MenuButtonsFakeProgressAction(fakeProgress).perform() }
            },
            enabled = state.exportProgress !is DownloadProgress.Loading,
            buttonContent = {
                val exportProgress: DownloadProgress<ExportError>? = state.exportProgress
                val progress: Float? = when (exportProgress) {
                    is DownloadProgress.Done -> 1f
                    is DownloadProgress.Loading -> exportProgress.progress
                    else -> null
                }
                if (progress != null) {
                    // Shows whichever of the real and the fake progress is further along
                    CircularProgressIndicator(
                        progress = max(progress, fakeProgress.value),
                        strokeWidth = 10.dp,
                        color = EpidemicTheme.colors.iconPrimary,
                    )
                } else {
                    // The icon appears when exportProgress is null or in any state other than Done
                    // or Loading.
                    Icon(
                        painter = painterResource(R.drawable.ic_export),
                        contentDescription = stringResource(R.string.bottomsheet_track_export_button),
                        tint = EpidemicTheme.colors.iconPrimary,
                    )
                }
            }
        )
        // The remove button exists only when the state supplies a handler. That handler is used
        // directly as the click action.
        if (state.onClickRemoveEntry != null) {
            BottomSheetButtonAction(
                text = stringResource(R.string.bottomsheet_track_remove_button),
                onClick = state.onClickRemoveEntry,
                buttonContent = {
                    Icon(
                        painter = painterResource(R.drawable.ic_remove),
                        contentDescription = stringResource(R.string.bottomsheet_track_remove_button),
                        tint = EpidemicTheme.colors.iconPrimary,
                    )
                }
            )
        }
    }
}

/**
 * A null result means the playlists are still loading. A Success fills the row. Any other result
 * adds nothing after the new-playlist button.
 */
@Composable
private fun UserPlaylists(
    result: Result<TrackContextMenuViewModel.PlaylistData, GatewayError>?,
    onClickNewPlaylist: () -> Unit,
    onClickPlaylist: (PlaylistWithoutAggregates.Standard, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyRow(modifier = modifier.fillMaxWidth()) {
        // The new-playlist button is always the first item, whatever the state of the result.
        item {
            NewPlaylistButton(onClickNewPlaylist)
        }
        when {
            result == null -> {
                item {
                    CircularProgressIndicator(
                        color = EpidemicTheme.colors.iconPrimary,
                        strokeWidth = 10.dp,
                    )
                }
            }
            result is Success -> {
                // Each tile checks its own id against this list, so a playlist holding the track
                // is drawn ticked.
                val trackInPlaylists = result.success.trackInPlaylists
                val allPlaylists = result.success.allPlaylists
                items(allPlaylists) { playlist ->
                    UserPlaylistItem(
                        playlist = playlist,
                        savedPlaylists = trackInPlaylists,
                        onClickPlaylist = onClickPlaylist,
                    )
                }
            }
        }
    }
}

@Composable
private fun LazyItemScope.NewPlaylistButton(onClickNewPlaylist: () -> Unit) {
    // The callback is wrapped in UserPlaylistsNewPlaylistItem. NewPlaylistItem is then called with
    // that wrapper as receiver, alongside this function's LazyItemScope receiver.
    with(UserPlaylistsNewPlaylistItem(onClickNewPlaylist)) { NewPlaylistItem() }
}

/**
 * A checkbox tile for one playlist, ticked when the track is already saved there.
 */
@Composable
private fun UserPlaylistItem(
    playlist: PlaylistWithoutAggregates.Standard,
    savedPlaylists: List<PlaylistId>,
    onClickPlaylist: (PlaylistWithoutAggregates.Standard, Boolean) -> Unit,
) {
    BottomSheetCheckboxAction(
        text = playlist.name,
        buttonShape = BottomSheetActionShapes.square,
        checked = playlist.id in savedPlaylists,
        onCheckedChange = remember(onClickPlaylist, playlist) {
            // Remembered per pair of callback and playlist, so recomposition reuses the same
            // handler object unless either one changes.
            UserPlaylistClickHandler(onClickPlaylist, playlist)
        },
    ) { UserPlaylistContent(playlist) }
}

@Composable
internal fun UserPlaylistContent(playlist: PlaylistWithoutAggregates.Standard) {
    // Image drawing is delegated to UserPlaylistImage, built from the playlist and rendered
    // through its Content call.
    UserPlaylistImage(playlist).Content()
}

@Composable
internal fun Artist(item: TrackContextMenuViewModel.ArtistListItem) {
    // The whole row is clickable and runs the artist's own onClick.
    NavigableListItem(
        onClick = item.onClick,
        contentPadding = PaddingValues(vertical = 12.dp)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The artist image is fixed at 56dp and cropped to fill a circle.
            EpidemicAsyncImage(
                image = item.imageUrl,
                contentDescription = item.name,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(56.dp)
                    .clip(CircleShape),
            )
            // The artist name goes into a formatted string resource. The line is cut with an
            // ellipsis after one line.
            Text(
                text = stringResource(R.string.bottomsheet_track_view_artist_link, item.name),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 20.dp),
                style = EpidemicTheme.typography.subtitleSecondary,
            )
        }
    }
}

@Preview
@Composable
private fun PreviewTrackContextMenu() {
    PreviewBase {
        // The preview uses null playlistData, so the playlist row shows a spinner. Null
        // exportProgress shows the export icon, and null onClickRemoveEntry hides the remove
        // button. The like callback waits 1000 ms to stand in for suspend work.
        TrackContextMenuContent(
            state = ViewState(
                titleText = "Track title",
                subtitleText = "Artist 1, Artist 2",
                playlistData = null,
                artists = listOf(
                    TrackContextMenuViewModel.ArtistListItem(
                        onClick = { },
                        name = "Some Artist",
                        imageUrl = ImageUrl("")
                    )
                ),
                likedButtonFilled = true,
                downloadButtonEnabled = true,
                exportProgress = null,
                onClickRemoveEntry = null,
            ),
            onClickLike = { delay(1000) },
            onClickDownload = { },
            onClickExport = { },
            onClickNewPlaylist = { },
            onClickPlaylist = { _, _ -> },

            )
    }
}
