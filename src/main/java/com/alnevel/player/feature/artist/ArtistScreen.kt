/*
 * Renders an artist page from the view model's ViewState stream. ArtistScreen collects the state
 * and shows full-screen loading until the first value arrives, then passes it to ArtistContent.
 * ArtistContent shows a loading item while the artist is still null; otherwise it fills one
 * LazyColumn through artistLazyContent. Each section, the new release card, the tag grid and the
 * about block, is drawn by its own composable. Clicks either call callbacks carried in the state
 * or navigate through the NavController taken from LocalNavHostController.
 */
package com.alnevel.player.feature.artist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alnevel.player.R
import com.alnevel.player.app.LocalNavHostController
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.feature.artist.ArtistViewModel.ViewState
import com.alnevel.player.feature.discover.SectionHeader
import com.alnevel.player.model.Creative
import com.alnevel.player.model.Release
import com.alnevel.player.model.asTextRef
import com.alnevel.player.navigation.destinations.ReleaseScreenDestination
import com.alnevel.player.ui.EpidemicAsyncImage
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.bestForSize
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.CoverPlayButtonData
import com.alnevel.player.ui.widget.LoadingFull
import com.alnevel.player.ui.widget.LoadingItem
import com.alnevel.player.ui.widget.PageHeaderRich
import com.alnevel.player.ui.widget.trackListView
import com.ramcosta.composedestinations.navigation.navigate
import java.time.ZoneOffset

@Composable
@LoggedInNavGraph
fun ArtistScreen(
    slug: Creative.Slug,
    model: ArtistViewModel = hiltViewModel(),
) {
    // The flow starts as null, so LoadingFull shows until the first emission. The also block
    // returns the non-null state, so the elvis branch never runs once a state exists.
    model.viewState.collectAsState(null).value
        ?.also { ArtistContent(it) }
        ?: LoadingFull()
}

@Composable
internal fun ArtistContent(state: ViewState) {
    // Read here because composition locals can only be read in composable scope, and
    // artistLazyContent is not composable.
    val controller = LocalNavHostController.current
    AppBarScaffold {

        // A state can arrive before its artist does; the loading item then stays inside the
        // scaffold rather than replacing the whole screen.
        if (state.artist == null) {
            LoadingItem()
            // This return only leaves the scaffold's content lambda, so the LazyColumn below is
            // skipped for that composition.
            return@AppBarScaffold
        }

        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            artistLazyContent(state, controller)
        }
    }
}

/**
 * The artist page top to bottom: header with play, new release, popular tracks, tags, more from,
 * appears on and about; sections without data are left out.
 */
private fun LazyListScope.artistLazyContent(state: ViewState, controller: NavController) {
    // This is checked again because the extension can be called on its own; a null artist adds no
    // items at all.
    val artist = state.artist ?: return
    item {
        PageHeaderRich(
            title = artist.displayName,
            overline = stringResource(R.string.screen_artist_subtitle_overline),
            subtitle = artist.headerSubtitle,
            playButton = CoverPlayButtonData(false, onClick = state.onClickPlay),
            imageContent = {
                EpidemicAsyncImage(artist.imageUrl, null, Modifier.matchParentSize(), contentScale = ContentScale.Crop)
            },
        )
    }
    // The card and the shared lambda-1 item after it appear only when a new release exists.
    state.newRelease?.let { release ->
        item {
            ArtistNewRelease(
                release,
                Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .clickable { controller.navigate(ReleaseScreenDestination(release.slug).route) },
            )
        }
        item(content = ComposableSingletonsArtistScreenKt.`lambda-1`)
    }
    // The popular header is always added, even when popularTracks is empty.
    item { SectionHeader(stringResource(R.string.screen_artist_popular_header)) }
    // trackListView adds its items straight into this LazyColumn rather than nesting a list.
    trackListView(artist.popularTracks)
    // An empty tag list drops both the header and the grid.
    if (artist.allTags.isNotEmpty()) {
        item { SectionHeader(stringResource(R.string.screen_artist_tags_title)) }
        item { TagsGrid(artist.allTags, Modifier.padding(horizontal = 16.dp)) }
    }
    // Always shown. The header's second argument is the moreFrom artist name, which may differ
    // from the page artist.
    item { SectionHeader(stringResource(R.string.screen_artist_more_from), state.moreFrom.artistName) }
    item { MoreFromList(state.moreFrom) }
    if (state.appearsOn.isNotEmpty()) {
        item { SectionHeader(stringResource(R.string.screen_artist_appears_on)) }
        item { CuratedPlaylistList(state.appearsOn) }
    }
    // Without a description, both the about block and the lambda-1 item before it are left out.
    artist.description?.let { description ->
        item(content = ComposableSingletonsArtistScreenKt.`lambda-1`)
        item { ArtistAbout(artist.displayName, description, Modifier.padding(horizontal = 16.dp)) }
    }
    // Added last, after every optional section.
    item(content = ComposableSingletonsArtistScreenKt.`lambda-1`)
}

@Composable
internal fun ArtistNewRelease(
    release: Release,
    modifier: Modifier = Modifier,
) = Box(
    modifier = modifier.background(EpidemicTheme.colors.backgroundSurface),
    contentAlignment = Alignment.TopStart,
) {
    Row(
        modifier = Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The same size picks the cover variant through bestForSize and sets the laid-out image
        // size, so the requested art matches what is drawn.
        val size = 148.dp
        EpidemicAsyncImage(
            release.coverArt.bestForSize(size),
            contentDescription = release.description,
            modifier = Modifier.size(size),
            contentScale = ContentScale.Fit,
        )
        // weight(1f) gives the text the width left after the 148dp image and the row padding.
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {

            // If the release type has no text reference, an empty string is formatted in instead.
            // The whole formatted line is uppercased.
            Text(
                text = stringResource(
                    R.string.screen_artist_new_release_type,
                    release.releaseType.asTextRef()?.resolve() ?: "",
                ).uppercase(),
                color = EpidemicTheme.colors.textSecondary,
                style = EpidemicTheme.typography.caption,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )

            Text(
                text = release.title,
                color = EpidemicTheme.colors.textPrimary,
                style = EpidemicTheme.typography.subtitlePrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )

            // Only the year is shown, read in UTC. Near the turn of a year it can differ from the
            // user's local calendar year.
            Text(
                text = release.releaseDate.atZone(ZoneOffset.UTC).year.toString(),
                color = EpidemicTheme.colors.textSecondary,
                style = EpidemicTheme.typography.helperSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

        }
    }
}

@Composable
internal fun TagsGrid(
    tags: List<ViewState.GenreMoodTag>,
    modifier: Modifier = Modifier,
) {
    val controller = LocalNavHostController.current
    // One horizontal scroll wraps every row, so all rows scroll together.
    Column(
        modifier.horizontalScroll(
        rememberScrollState(),
        ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Tags are laid out in rows of six
        tags.chunked(6).forEach { chunk ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Each tag is a fixed 132 by 44 dp box. A full row of six is 6 × 132 + 5 × 8 =
                // 832dp wide, which is why the grid scrolls. With 14 tags, the rows hold 6, 6 and
                // 2.
                chunk.forEach { tag ->
                    Box(
                        modifier = Modifier
                            .size(132.dp, 44.dp)
                            .background(EpidemicTheme.colors.actionSecondary)
                            .clickable {
                                // The tag itself decides where to navigate; the grid only hands it
                                // the controller.
                                tag.onClick(controller)
                            },
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        // The fixed box height limits the name to two lines, with an ellipsis
                        // after that.
                        Text(
                            text = tag.name,
                            modifier = Modifier.padding(horizontal = 12.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = EpidemicTheme.typography.helperPrimary,
                        )
                    }
                }
            }
        }
    }
}

@Composable
internal fun ArtistAbout(
    artistName: String,
    artistDescription: String,
    modifier: Modifier = Modifier,
) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // The headline string resource is formatted with the artist's name.
    Text(
        text = stringResource(R.string.screen_artist_about_headline, artistName),
        color = EpidemicTheme.colors.textPrimary,
        style = EpidemicTheme.typography.h5,
    )

    // The description is shown in full, with no line limit, under the headline.
    Text(
        text = artistDescription,
        modifier = Modifier.padding(top = 8.dp),
        color = EpidemicTheme.colors.textSecondary,
        style = EpidemicTheme.typography.helperSecondary,
    )
}

@Preview
@Composable
private fun previewArtistScreen() = PreviewBase {
    // The preview renders lambda-2 inside PreviewBase.
    ComposableSingletonsArtistScreenKt.`lambda-2`()
}
