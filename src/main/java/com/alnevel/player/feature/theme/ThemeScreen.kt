/*
 * Renders a theme page: a header for the theme followed by a scrolling list of its playlists, all
 * driven by one view state read from a Hilt-provided view model. ThemeScreen collects that state
 * and hands it to Content, which lays out the header item and then picks one of three branches for
 * the playlists; Header and ThemePlaylistRow draw the individual pieces. Both the theme and the
 * playlist list are nullable results, where null means still loading, Failure shows an error wired
 * to the shared retry callback, and Success shows the data. None of these functions keeps state of
 * its own, so what is drawn follows only from the collected view state.
 */
package com.alnevel.player.feature.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnevel.player.R
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Theme
import com.alnevel.player.ui.EpidemicAsyncImage
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.ErrorFull
import com.alnevel.player.ui.widget.ErrorItem
import com.alnevel.player.ui.widget.HeaderImageLayout
import com.alnevel.player.ui.widget.NavigableListItem
import com.alnevel.player.ui.widget.PageHeaderRich
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.pluralResource

@LoggedInNavGraph
@Composable
fun ThemeScreen(slug: Theme.Slug, model: ThemeViewModel = hiltViewModel()) {
    // collectAsState keeps this composable subscribed, so every new view state recomposes Content
    // with the latest value.
    val viewState by model.getViewState().collectAsState()

    Content(viewState)
}

@Composable
internal fun Content(state: ThemeViewModel.ViewState) {
    AppBarScaffold {
        LazyColumn {
            item {
                // The header and its spacer share one lazy item, so they scroll together and
                // always come before the playlist rows.
                Header(state.theme, onClickRetry = state.retry)
                Spacer(Modifier.height(dimensionResource(R.dimen.padding_half)))
            }

            // The playlists are handled apart from the theme, so the header can show an error
            // while rows still appear, or the reverse. Null gives a single spinner item, and
            // Success emits one item per row.
            when (val playlists = state.playlists) {
                null -> item {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(vertical = dimensionResource(R.dimen.padding_double))
                            .size(24.dp),
                    )
                } // Loading
                is Failure -> item {
                    // This is the same retry callback the header uses, so either failure path
                    // triggers one shared retry.
                    ErrorFull(onClickRetry = state.retry)
                }
                is Success -> items(playlists.success) { playlist ->
                    ThemePlaylistRow(playlist)
                }
            }
        }
    }
}

@Composable
private fun Header(
    theme: Result<Theme, GatewayError>?,
    onClickRetry: () -> Unit,
) {
    // Loading, failure and success of the theme each fill the header slot differently, and only
    // the Success branch reads theme.success.
    when (theme) {
        // An empty surface with a fixed 347 dp height holds the header's space while the theme is
        // still loading.
        null -> Surface(modifier = Modifier
            .height(347.dp)
            .fillMaxWidth()) {}
        is Failure -> ErrorItem(onClickRetry = onClickRetry)
        is Success -> PageHeaderRich(
            title = theme.success.name,
            overline = stringResource(R.string.screen_theme_overline),
            subtitle = stringResource(R.string.screen_theme_subtitle, theme.success.name),
            imageLayout = HeaderImageLayout.FullWidth,
            imageContent = {
                EpidemicAsyncImage(
                    theme.success.coverArtUrls.l,
                    null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop,
                )
            },
        )
    }
}

@Composable
private fun ThemePlaylistRow(row: ThemeViewModel.PlaylistRow) {
    // The whole row is the click target, and what happens on click is decided entirely by the
    // row's own onClick.
    NavigableListItem(onClick = row.onClick) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(R.dimen.padding_default),
                    vertical = dimensionResource(R.dimen.padding_half),
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The cover sits in a fixed 72 dp box and uses Fit, so it is scaled to fit inside
            // rather than cropped as the header image is.
            Box(Modifier.size(72.dp)) {
                EpidemicAsyncImage(
                    row.coverArt,
                    null,
                    Modifier.size(72.dp),
                    contentScale = ContentScale.Fit,
                )
            }

            Column(
                Modifier.padding(start = dimensionResource(R.dimen.padding_default)),
            ) {
                // The title is held to one line and ellipsized, so a long name cannot push the
                // track count down.
                Text(
                    row.title,
                    style = EpidemicTheme.typography.subtitleSecondary,
                    color = EpidemicTheme.colors.textPrimary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                )
                // The plural resource picks its wording from trackCount, so counts such as 1 and
                // 12 can use different plural forms.
                val subtitle = pluralResource(R.plurals.general_amount_tracks, row.trackCount)
                Text(
                    subtitle,
                    style = EpidemicTheme.typography.bodySecondary,
                    color = EpidemicTheme.colors.textSecondary,
                    modifier = Modifier.padding(vertical = dimensionResource(R.dimen.padding_quarter)),
                )
            }
        }
    }
}

@Preview
@Composable
fun ThemePlaylistScreenPreview() {
    // The preview calls the real ThemeScreen, which gets its view model through hiltViewModel().
    PreviewBase {
        ThemeScreen(Theme.Slug("test"))
    }
}
