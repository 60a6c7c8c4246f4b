/*
 * Defines reusable composable lambdas as top-level values: three themed icons (download, remove,
 * add), a loading row for lazy lists, and a preview of the track context menu. For the preview,
 * lambda7 creates a sheet state that starts fully expanded with the half-expanded step skipped. It
 * passes lambda5 as the sheet content and lambda6 as the content underneath to
 * EpidemicModalBottomSheetLayout. The sample state in lambda5 lists two playlists, with only
 * PlaylistId(0) in trackInPlaylists, and sets downloadButtonEnabled to false. So the sample covers
 * a playlist that holds the track, one that does not, and a disabled download button. The only
 * shared input is EpidemicTheme colors, which are read each time a lambda composes.
 */
package com.alnevel.player.feature.track

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.alnevel.player.R
import com.alnevel.player.model.ImageUrl
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.PlaylistWithoutAggregates
import com.alnevel.player.ui.NOOP
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.EpidemicModalBottomSheetLayout
import com.alnevel.player.ui.widget.LoadingItem
import com.alnevel.player.util.asResultSuccess

/**
 * Download icon whose content description comes from a string resource, so accessibility services
 * announce it; the tint is read from the theme at composition, so it follows theme changes.
 */
internal val lambda1: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_download),
        contentDescription = stringResource(id = R.string.bottomsheet_track_download_button),
        tint = EpidemicTheme.colors.iconPrimary
    )
}

/**
 * Delete icon labelled with the remove-button string, tinted the same way as the download icon.
 */
internal val lambda2: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_delete),
        contentDescription = stringResource(id = R.string.bottomsheet_track_remove_button),
        tint = EpidemicTheme.colors.iconPrimary
    )
}

/**
 * The add icon has a null content description, so accessibility services skip the icon itself and
 * any spoken label has to come from elsewhere.
 */
internal val lambda3: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_add),
        contentDescription = null,
        tint = EpidemicTheme.colors.iconPrimary
    )
}

/**
 * The LazyItemScope receiver means this lambda can only run as an item inside a lazy list, where
 * it shows a LoadingItem.
 */
internal val lambda4: @Composable LazyItemScope.() -> Unit = {
    LoadingItem()
}

// Sample menu content with placeholder track, artists and playlists for previews.
internal val lambda5: @Composable ColumnScope.() -> Unit = {
    TrackContextMenuContent(
        state = TrackContextMenuViewModel.ViewState(
            titleText = "Cool track",
            subtitleText = "Even cooler person, My long title is very very loooooong isn't it? My long title is very very loooooong isn't it? My long title is very very loooooong isn't it?",
            artists = listOf(
                TrackContextMenuViewModel.ArtistListItem(
                    name = "First artist",
                    imageUrl = ImageUrl(value = ""),
                    onClick = { NOOP() }
                ),
                TrackContextMenuViewModel.ArtistListItem(
                    name = "Second artist",
                    imageUrl = ImageUrl(value = ""),
                    onClick = { NOOP() }
                )
            ),
            playlistData = TrackContextMenuViewModel.PlaylistData(
                allPlaylists = listOf(
                    PlaylistWithoutAggregates.Standard(
                        id = PlaylistId(0),
                        name = "A playlist",
                    ),
                    PlaylistWithoutAggregates.Standard(
                        id = PlaylistId(1),
                        name = "Yet another playlist",
                    )
                ),
                trackInPlaylists = listOf(PlaylistId(0)),
            ).asResultSuccess(),
            downloadButtonEnabled = false,
            onClickRemoveEntry = { NOOP() },
        ),
        onClickLike = { NOOP() },
        onClickDownload = { NOOP() },
        onClickExport = { NOOP() },
        onClickNewPlaylist = { NOOP() },
        onClickPlaylist = { first, second -> NOOP(first, second) }
    )
}

/**
 * Fills all available space with the base background colour; lambda7 gives the sheet the elevation
 * colour instead, so the two surfaces look different.
 */
internal val lambda6: @Composable () -> Unit = {
    Box(modifier = Modifier
        .fillMaxSize()
        .background(EpidemicTheme.colors.backgroundBase)
    )
}

// Fully expanded bottom sheet showing the sample menu over a plain background.
internal val lambda7: @Composable () -> Unit = {
    val sheetState: ModalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Expanded,
        skipHalfExpanded = true
    )
    val modifier = Modifier.background(EpidemicTheme.colors.backgroundElevation)
    EpidemicModalBottomSheetLayout(
        sheetContent = lambda5,
        modifier = modifier,
        sheetState = sheetState,
        content = lambda6
    )
}
