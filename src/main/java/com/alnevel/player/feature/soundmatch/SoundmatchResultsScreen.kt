/*
 * Shows soundmatch results: a tappable row for the chosen video frame, a section header, then the
 * list of matched tracks. The entry composable collects the view model's view state and passes it,
 * with the thumbnail address from its own arguments, to a stateless content composable. The
 * preview renders that same content composable with fixed sample data. Taps on the frame row call
 * the state's onClickEditFrame callback, and the rows below the header come from state.tracks.
 */
package com.alnevel.player.feature.soundmatch

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.request.ImageRequest
import com.alnevel.player.R
import com.alnevel.player.feature.discover.SectionHeader
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.model.UploadFileId
import com.alnevel.player.ui.EpidemicAsyncImage
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.Previews
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.trackListView
import java.util.UUID

@LoggedInNavGraph
@Composable
fun SoundmatchResultsScreen(
    videoUri: Uri,
    framePositionMs: Long,
    videoId: UUID,
    fileId: UploadFileId,
    thumbnailUri: String,
    viewModel: SoundmatchResultsViewModel = hiltViewModel()
) {
    // Collecting as Compose state makes this screen recompose each time viewState emits a new
    // value.
    val state = viewModel.viewState.collectAsState().value
    // While the view state is null nothing is drawn, not even the app bar, so the screen stays
    // blank until the first non-null state arrives.
    if (state != null) {
        SoundmatchResultsScreenContent(
            state = state,
            thumbnailUri = thumbnailUri
        )
    }
}

@Composable
fun SoundmatchResultsScreenContent(
    state: SoundmatchResultsViewModel.ViewState,
    thumbnailUri: String
) {
    AppBarScaffold(
        title = stringResource(R.string.screen_soundmatch_recommendations_topbar_title)
    ) {
        // The padding the scaffold hands to this lambda becomes the list's content padding, so
        // scrolling items start inside the scaffold's content area.
        LazyColumn(contentPadding = it) {
            item {
                SoundmatchSelectedFrameRow(
                    frameTime = state.framePositionString,
                    thumbnailUri = thumbnailUri,
                    onTap = state.onClickEditFrame
                )
            }

            item {
                SectionHeader(title = stringResource(R.string.screen_soundmatch_results_tracks_header))
            }

            // Called inside the LazyColumn scope, so the tracks are added as lazy items after the
            // header rather than nested in a separate list.
            trackListView(state.tracks)
        }
    }
}

@Composable
fun SoundmatchSelectedFrameRow(
    modifier: Modifier = Modifier,
    frameTime: String,
    thumbnailUri: String,
    onTap: () -> Unit
) {
    val context = LocalContext.current
    // Modifier order matters here: the top padding sits outside clickable, so that 16dp strip does
    // not respond to taps, while the horizontal padding sits inside it, so taps in the side
    // margins still fire onTap.
    Row(
        modifier = modifier
            .padding(top = 16.dp)
            .clickable(onClick = onTap)
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The request is rebuilt on every recomposition from the current context and thumbnail
        // address.
        val imageRequest = ImageRequest
            .Builder(context)
            .data(thumbnailUri)
            .build()
        EpidemicAsyncImage(
            request = imageRequest,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            contentScale = ContentScale.Fit
        )
        // Weight lets the text column take whatever width is left after the two fixed 48dp items,
        // which keeps the edit icon pinned to the right edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp, end = 12.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.screen_soundmatch_results_selected_frame),
                color = EpidemicTheme.colors.textPrimary,
                maxLines = 1,
                style = EpidemicTheme.typography.subtitleSecondary
            )
            Text(
                text = frameTime,
                color = EpidemicTheme.colors.textSecondary,
                maxLines = 1,
                style = EpidemicTheme.typography.helperSecondary
            )

        }
        // The icon has no click handler or description of its own; the whole row is the tap
        // target.
        Icon(
            painter = painterResource(R.drawable.ic_edit_frame),
            contentDescription = null,
            tint = EpidemicTheme.colors.iconPrimary,
            modifier = Modifier.size(48.dp)
        )
    }
}

@Preview
@Composable
fun SoundmatchResultsScreenContentPreview() {
    PreviewBase {
        // Uses a fixed frame time and an empty callback, so tapping the row in the preview does
        // nothing.
        SoundmatchResultsScreenContent(
            state = SoundmatchResultsViewModel.ViewState(
                tracks = Previews.trackViewListPreview,
                framePositionString = "00:02:23",
                onClickEditFrame = {}
            ),
            thumbnailUri = "https://cdn.example/media/video/thumbnail/high/predictions/0.jpeg"
        )
    }
}
