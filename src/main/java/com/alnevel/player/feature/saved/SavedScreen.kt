/*
 * Renders the saved-playlists screen. SavedScreen collects the view model's state and hands each
 * snapshot to SavedScreenContent, which lays out a scrolling list under an app bar. The list
 * always opens with a page header, then shows one of three things: a single loading item, one
 * PlaylistRow per SavedPlaylistItem, or a full error block with retry. PlaylistRow is a generic
 * row with an image slot, a one-line title, an optional subtitle and an optional chevron, while
 * PlaylistRowImage chooses the artwork by item kind. Each item's enabled flag becomes disabled
 * colours or dimming in both, and the previews feed fixed states through the same content
 * function.
 */
package com.alnevel.player.feature.saved

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnevel.player.R
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.app.LocalContextMenuController
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.rememberPlaylistImagePainter
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.ErrorFull
import com.alnevel.player.ui.widget.LoadingItem
import com.alnevel.player.ui.widget.OfflineIcon
import com.alnevel.player.ui.widget.OfflineIconState
import com.alnevel.player.ui.widget.PageHeader
import com.alnevel.player.ui.widget.PageHeaderType
import com.ioki.textref.TextRef

/**
 * hiltViewModel gives the view model scoped to the current navigation entry, so it is reused while
 * this destination stays on the back stack.
 */
@LoggedInNavGraph
@Composable
internal fun SavedScreen(
    model: SavedViewModel = hiltViewModel(),
) {
    // collectAsState without an initial value needs a StateFlow. Every new value recomposes this
    // function, and only the plain ViewState snapshot is passed down.
    val viewState = model.viewState.collectAsState()
    SavedScreenContent(
        state = viewState.value,
    )
}

/**
 * Takes a plain ViewState rather than the view model, which lets the previews below drive it with
 * hand-built states.
 */
@Composable
internal fun SavedScreenContent(
    state: ViewState,
) {
    AppBarScaffold(
        title = stringResource(R.string.saved_title),
        actions = ComposableSingletonsSavedScreenKt.lambda_2,
    ) { contentPadding ->
        val contextMenuController = LocalContextMenuController.current
        LazyColumn(
            contentPadding = contentPadding,
            modifier = Modifier.fillMaxSize(),
        ) {
            // The header is its own item ahead of the state branch, so it appears whether the
            // state is loading, loaded or error.
            item {
                PlayerContainer()
            }
            when (state) {
                ViewState.Loading -> {
                    item { PlaylistRowLoader() }
                }

                is ViewState.Loaded -> {
                    // Rows are addressed by index with no key, so Compose ties per-item state to
                    // position rather than to a playlist.
                    items(state.playlistItems.size) { index ->
                        val playlistItem = state.playlistItems[index]

                        // Only UserPlaylist carries an offline icon state. For Add and LikedSounds
                        // the as? cast yields null, so no icon is drawn. Clicking hands the
                        // context menu controller to the item, which decides what happens.
                        PlaylistRow(
                            modifier = Modifier.padding(
                                horizontal = 16.dp,
                                vertical = 8.dp,
                            ),
                            image = {
                                PlaylistRowImage(playlistItem)
                            },
                            titleText = playlistItem.title.resolve(),
                            subtitleText = playlistItem.subtitle?.resolve(),
                            offlineState = (playlistItem as? SavedPlaylistItem.UserPlaylist)?.offlineIcon,
                            showChevron = playlistItem.showChevron,
                            onClick = { playlistItem.onClick(contextMenuController) },
                            enabled = playlistItem.enabled,
                        )
                    }
                }

                is ViewState.Error -> {
                    // The error replaces all rows with one item, and its retry callback comes
                    // straight from the state.
                    item {
                        ErrorFull(
                            message = state.text.resolve(),
                            onClickRetry = state.onClickRetry,
                        )
                    }
                }
            }
        }
    }
}

/**
 * The page header above the playlists.
 */
@Composable
private fun PlayerContainer() {
    // The header text uses screen_saved_title, a separate resource from the saved_title shown in
    // the app bar.
    PageHeader(stringResource(R.string.screen_saved_title), PageHeaderType.PRIMARY)
}

@Composable
private fun PlaylistRowLoader() {
    LoadingItem()
}

@Composable
internal fun PlaylistRow(
    modifier: Modifier = Modifier,
    image: @Composable () -> Unit,
    titleText: String,
    subtitleText: String?,
    offlineState: OfflineIconState?,
    showChevron: Boolean,
    onClick: () -> Unit,
    enabled: Boolean,
) {
    // SpaceBetween together with the weighted text column pushes the chevron to the end edge of
    // the full-width row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        image()
        // weight(1f) gives the text column all width left between image and chevron, so a long
        // title ellipsizes instead of pushing the chevron out.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = dimensionResource(id = R.dimen.padding_default)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // One line only. Text colour switches to the disabled colour when enabled is false,
            // and the subtitle and chevron follow the same pattern.
            Text(
                text = titleText,
                style = EpidemicTheme.typography.subtitleSecondary,
                color = when (enabled) {
                    true -> EpidemicTheme.colors.textPrimary
                    false -> EpidemicTheme.colors.textDisabled
                },
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The offline icon lives inside the subtitle row. An item with an offline state but a
            // null subtitle therefore shows neither, while subtitle "3 tracks" with state
            // Available shows icon, 4dp gap, then text.
            if (subtitleText != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    if (offlineState != null) {
                        OfflineIcon(state = offlineState)
                        // The 4dp gap is added only when an icon precedes the subtitle, so
                        // subtitles without an icon stay flush with the title.
                        Spacer(modifier = Modifier.width(4.dp))
                    }
                    Text(
                        text = subtitleText,
                        style = EpidemicTheme.typography.bodySecondary,
                        color = when (enabled) {
                            true -> EpidemicTheme.colors.textSecondary
                            false -> EpidemicTheme.colors.textDisabled
                        },
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
        // The chevron is decorative, and its null contentDescription makes accessibility services
        // skip it.
        if (showChevron) {
            Icon(
                painter = painterResource(R.drawable.ic_chevron_right),
                contentDescription = null,
                tint = when (enabled) {
                    true -> EpidemicTheme.colors.iconSecondary
                    false -> EpidemicTheme.colors.iconDisabled
                },
            )
        }
    }
}

@Composable
internal fun PlaylistRowImage(
    playlistItem: SavedPlaylistItem,
) {
    // Only the Add tile gets an action colour, with the disabled variant when not enabled. Every
    // other kind sits on the surface colour.
    val backgroundColor = when (playlistItem) {
        is SavedPlaylistItem.Add -> {
            if (playlistItem.enabled) {
                EpidemicTheme.colors.actionSecondary
            } else {
                EpidemicTheme.colors.actionSecondaryDisabled
            }
        }
        else -> {
            EpidemicTheme.colors.backgroundSurface
        }
    }
    // A fixed 72dp square keeps all row images aligned regardless of kind, with the content
    // centred.
    Box(
        modifier = Modifier
            .size(72.dp)
            .background(backgroundColor),
        contentAlignment = Alignment.Center,
    ) {
        when (playlistItem) {
            is SavedPlaylistItem.Add -> {
                // Add shows its disabled state through the background and icon tint colours rather
                // than through alpha like the other kinds.
                Icon(
                    painter = painterResource(R.drawable.ic_add),
                    contentDescription = null,
                    tint = if (playlistItem.enabled) {
                        EpidemicTheme.colors.iconPrimary
                    } else {
                        EpidemicTheme.colors.iconDisabled
                    },
                )
            }

            is SavedPlaylistItem.LikedSounds -> {
                // The heart fills the tile minus 8dp of padding. Alpha 0.4 is chained last, only
                // for disabled items.
                Icon(
                    painter = painterResource(R.drawable.ic_favorite),
                    contentDescription = null,
                    tint = EpidemicTheme.colors.iconLiked,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(8.dp)
                        // Disabled items are dimmed
                        .let { if (!playlistItem.enabled) it.then(Modifier.alpha(0.4f)) else it },
                )
            }

            is SavedPlaylistItem.UserPlaylist -> {
                // The painter is built from the item's image id and name, inset by 4dp, and dimmed
                // to alpha 0.4 when the item is disabled.
                Image(
                    painter = rememberPlaylistImagePainter(
                        playlistId = playlistItem.playlistImageId,
                        playlistName = playlistItem.playlistImageName,
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(4.dp)
                        .let { if (!playlistItem.enabled) it.then(Modifier.alpha(0.4f)) else it },
                )
            }
        }
    }
}

/**
 * Shows a row with subtitle, offline icon and chevron together. The subtitle is required here
 * because the icon is only drawn inside the subtitle row.
 */
@PreviewLightDark
@Composable
private fun PlaylistRowPreview() {
    PreviewBase {
        PlaylistRow(
            image = {
                Image(
                    painter = painterResource(R.drawable.ic_favorite),
                    contentDescription = null,
                    modifier = Modifier.size(72.dp),
                )
            },
            titleText = "A playlist title",
            subtitleText = "Created by you",
            offlineState = OfflineIconState.Available,
            showChevron = true,
            onClick = {},
            enabled = true,
        )
    }
}

/**
 * One item of each kind, all enabled. The UserPlaylist has no offline icon, so its subtitle
 * appears without one.
 */
@PreviewLightDark
@Composable
private fun SavedScreenContentPreview() {
    PreviewBase {
        SavedScreenContent(
            state = ViewState.Loaded(
                playlistItems = listOf(
                    SavedPlaylistItem.Add(
                        enabled = true,
                        onClick = {},
                    ),
                    SavedPlaylistItem.LikedSounds(
                        enabled = true,
                        subtitle = TextRef.string("12 tracks"),
                        onClick = {},
                    ),
                    SavedPlaylistItem.UserPlaylist(
                        enabled = true,
                        title = TextRef.string("Another playlist"),
                        subtitle = TextRef.string("3 tracks"),
                        playlistImageId = PlaylistId(1),
                        playlistImageName = "Another playlist",
                        offlineIcon = null,
                        onClick = {},
                    ),
                ),
            ),
        )
    }
}

/**
 * Same items, but Add and UserPlaylist are disabled while LikedSounds stays enabled. Both disabled
 * styles, colour-based for Add and alpha-based for the playlist, appear beside an enabled row.
 */
@PreviewLightDark
@Composable
private fun SavedScreenContentOfflinePreview() {
    PreviewBase {
        SavedScreenContent(
            state = ViewState.Loaded(
                playlistItems = listOf(
                    SavedPlaylistItem.Add(
                        enabled = false,
                        onClick = {},
                    ),
                    SavedPlaylistItem.LikedSounds(
                        enabled = true,
                        subtitle = TextRef.string("12 tracks"),
                        onClick = {},
                    ),
                    SavedPlaylistItem.UserPlaylist(
                        enabled = false,
                        title = TextRef.string("Another playlist"),
                        subtitle = TextRef.string("3 tracks"),
                        playlistImageId = PlaylistId(1),
                        playlistImageName = "Another playlist",
                        offlineIcon = null,
                        onClick = {},
                    ),
                ),
            ),
        )
    }
}
