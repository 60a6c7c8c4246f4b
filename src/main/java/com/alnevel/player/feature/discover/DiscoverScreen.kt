/*
 * Draws the Discover screen as one vertical lazy list, driven by a ViewState from
 * DiscoverViewModel. DiscoverScreen collects the model's state and passes it to DiscoverContent.
 * DiscoverContent chooses between offline, error, loading or loaded content; for loaded content it
 * renders each Section through the Section dispatcher. Each rendered section is wrapped in
 * SectionContainer, whose spacers set the gap between sections, and most sections start with
 * SectionHeader. Callbacks for retry, view all, dismiss and shortcut clicks come from the state
 * objects, so this code keeps no screen data of its own, and the previews render the stateless
 * content from Mock sample states.
 */
package com.alnevel.player.feature.discover

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.ui.graphics.Color
import com.alnevel.player.app.LocalNavHostController
import com.alnevel.player.navigation.destinations.BrowseScreenDestination
import com.alnevel.player.ui.widget.LoadingItem
import com.alnevel.player.ui.widget.OfflineNotice
import com.ramcosta.composedestinations.navigation.navigate
import com.alnevel.player.R
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.feature.discover.DiscoverViewModel.Section
import com.alnevel.player.feature.discover.DiscoverViewModel.ViewState
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.ImageUrl
import com.alnevel.player.ui.bestForSize
import com.alnevel.player.model.WebUrl
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.Previews
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.ButtonType
import com.alnevel.player.ui.widget.CoverArt
import com.alnevel.player.ui.widget.EpidemicButton
import com.alnevel.player.ui.widget.ErrorItem
import com.alnevel.player.ui.widget.FeaturedItem
import com.alnevel.player.ui.widget.HorizontalList
import com.alnevel.player.ui.widget.HorizontalListItem
import com.alnevel.player.ui.widget.NavigableListItem
import com.alnevel.player.ui.widget.PagedTrackList

/**
 * Marked as the start destination of the logged-in navigation graph. The view model comes from
 * Hilt, scoped to the current navigation entry, unless a caller passes one.
 */
@LoggedInNavGraph(start = true)
@Composable
fun DiscoverScreen(
    model: DiscoverViewModel = hiltViewModel(),
) {
    // collectAsState without an initial value needs a StateFlow. It recomposes this screen each
    // time a new ViewState is emitted, and the by delegate reads the current value.
    val state by model.state.collectAsState()
    // Only the plain state is passed on, so DiscoverContent can be rendered by the previews below
    // without a view model.
    DiscoverContent(
        state = state,
    )
}

/**
 * Renders one ViewState. Every part of the screen, the tab row included, is an item of a single
 * LazyColumn, so it all scrolls together.
 */
@Composable
fun DiscoverContent(
    state: ViewState,
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // The tab row and its divider appear for Error, Loading and Loaded. Offline shows only the
        // offline notice, so there is no Browse tab to tap in that state.
        if (state != ViewState.Offline) {
            item { Tabs() }
            // 0.dp equals Dp.Hairline, which the Material Divider draws as a single pixel. This
            // item replaces the TabRow divider that Tabs turns off.
            item { Divider(color = EpidemicTheme.colors.miscDivider, thickness = 0.dp) }
        }

        // Exactly one branch runs. Error, Offline and Loading each add a single item, while Loaded
        // adds one item per section plus a spacer.
        when (state) {
            is ViewState.Error -> item {
                DiscoverContentError(state)
            }
            is ViewState.Offline -> item {
                NoConnection()
            }
            ViewState.Loading -> item {
                LoadingContent()
            }
            is ViewState.Loaded -> {
                // Each section becomes its own lazy item, composed as it scrolls into view. A
                // section that draws several rows, such as curated playlists or channel lists,
                // still counts as one item.
                items(state.sections) { section ->
                    Section(section = section)
                }

                item {
                    // Trailing 16.dp after the last section, so the final row does not end flush
                    // with the list's bottom edge.
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}

/**
 * Maps one Section subtype to its layout. The SectionContainer flags match what the content
 * already adds: hasViewAll for headers with a see-all button, tracksAtBottom for paged track
 * lists, and isAtTop for the FeaturedTop carousel.
 */
@Composable
fun Section(section: Section) {
    when (section) {
        is Section.Blends -> {
            // Header with a subtitle, a 16.dp gap, then a carousel with about 2.66 cards across
            // the width. bestForSize picks each card's 16:9 art from CoverArtUrls for the measured
            // card width.
            SectionContainer {
                SectionHeader(
                    title = stringResource(R.string.screen_discover_blends_title),
                    subtitle = stringResource(R.string.screen_discover_blends_subtitle),
                )
                Spacer(modifier = Modifier.height(16.dp))
                HorizontalList(
                    items = section.items,
                    itemSpacing = 8.dp,
                    itemContent = { item: HorizontalListItem<CoverArtUrls>, itemWidthDp: Dp ->
                        FeaturedItem(
                            data = item,
                            modifier = Modifier.width(itemWidthDp),
                            titleLines = 2,
                            subtitleLines = 1,
                        ) {
                            CoverArt(
                                url = item.imageSource.bestForSize(itemWidthDp),
                                contentDescription = null,
                                modifier = Modifier.aspectRatio(16 / 9f),
                                cornerRadius = EpidemicTheme.dimens.cornerRadiusThin,
                            )
                        }
                    },
                    displayCount = 2.66f,
                )
            }
        }

        is Section.Error -> {
            SectionContainer {
                // A section that failed on its own shows a retry control in its place. The other
                // sections are left as they are.
                ErrorItem(onClickRetry = section.onClickRetry)
            }
        }

        is Section.FeaturedGenres -> {
            // Genres, moods, sound effect categories and recommended genres all use
            // HorizontalListSection with two title lines, 8.dp spacing and about 2.66 visible
            // cards. Only the title string differs between them.
            SectionContainer(hasViewAll = true) {
                HorizontalListSection(
                    title = stringResource(R.string.screen_discover_popular_genres_title),
                    items = section.items,
                    titleLines = 2,
                    itemSpacing = 8.dp,
                    listItemFractionVisible = 2.66f,
                    onClickViewAll = section.onClickViewAll,
                )
            }
        }

        is Section.FeaturedMoods -> {
            SectionContainer(hasViewAll = true) {
                HorizontalListSection(
                    title = stringResource(R.string.screen_discover_popular_moods_title),
                    items = section.items,
                    titleLines = 2,
                    itemSpacing = 8.dp,
                    listItemFractionVisible = 2.66f,
                    onClickViewAll = section.onClickViewAll,
                )
            }
        }

        is Section.FeaturedSfxCategories -> {
            SectionContainer(hasViewAll = true) {
                HorizontalListSection(
                    title = stringResource(R.string.screen_discover_popular_sound_effects_title),
                    items = section.items,
                    titleLines = 2,
                    itemSpacing = 8.dp,
                    listItemFractionVisible = 2.66f,
                    onClickViewAll = section.onClickViewAll,
                )
            }
        }

        is Section.FeaturedThemes -> {
            // Themes differ from the other view-all carousels: one title line, three subtitle
            // lines and about 1.66 visible cards, so each card is wider.
            SectionContainer(hasViewAll = true) {
                HorizontalListSection(
                    title = stringResource(R.string.screen_discover_popular_themes_title),
                    items = section.items,
                    titleLines = 1,
                    subtitleLines = 3,
                    itemSpacing = 8.dp,
                    listItemFractionVisible = 1.66f,
                    onClickViewAll = section.onClickViewAll,
                )
            }
        }

        is Section.FeaturedTop -> {
            // isAtTop removes the leading spacer wherever this section sits in the list, not only
            // when it comes first. Cards use the thicker corner radius and about 1.66 of them are
            // visible.
            SectionContainer(isAtTop = true) {
                HorizontalList(
                    items = section.items,
                    itemSpacing = 8.dp,
                    itemContent = { item: HorizontalListItem<Section.CoverArtsListItem>, itemWidthDp ->
                        FeaturedItem(
                            data = item,
                            modifier = Modifier.width(itemWidthDp),
                        ) {
                            // The URL is reached through the wrapper's coverArtUrls, and
                            // bestForSize picks it for the card width, as in Blends.
                            CoverArt(
                                url = item.imageSource.coverArtUrls.bestForSize(itemWidthDp),
                                contentDescription = null,
                                modifier = Modifier.width(itemWidthDp).aspectRatio(16 / 9f),
                                cornerRadius = EpidemicTheme.dimens.cornerRadiusThick,
                            )
                        }
                    },
                    displayCount = 1.66f,
                )
            }
        }

        is Section.MoreOfWhatYouLike -> {
            // Header, then a paged track list. With tracksAtBottom the bottom spacer is 6.dp
            // instead of 22.dp.
            SectionContainer(tracksAtBottom = true) {
                SectionHeader(title = stringResource(R.string.screen_discover_more_of_what_you_like_title))
                PagedTrackList(items = section.items)
            }
        }

        is Section.RecommendedCuratedPlaylists -> {
            // Each recommendation gets its own container, header and carousel, all inside one lazy
            // item. An empty items list renders nothing for this section.
            for (recommendation in section.items) {
                SectionContainer {
                    SectionHeader(
                        title = recommendation.title.resolve(),
                        subtitle = recommendation.subtitle.resolve(),
                    )
                    // The gap under the header comes from this list's 16.dp top padding rather
                    // than a Spacer. The image URL is used as given, without bestForSize, on
                    // square cards.
                    HorizontalList(
                        items = recommendation.playlists,
                        itemSpacing = 8.dp,
                        itemContent = { item: HorizontalListItem<ImageUrl>, itemWidthDp: Dp ->
                            FeaturedItem(
                                data = item,
                                modifier = Modifier.width(itemWidthDp),
                            ) {
                                CoverArt(
                                    url = item.imageSource,
                                    contentDescription = null,
                                    modifier = Modifier.width(itemWidthDp).aspectRatio(1f),
                                    cornerRadius = EpidemicTheme.dimens.cornerRadiusThin,
                                )
                            }
                        },
                        displayCount = 2.66f,
                        modifier = Modifier.padding(top = 16.dp),
                    )
                }
            }
        }

        is Section.RecommendedGenres -> {
            SectionContainer(hasViewAll = true) {
                HorizontalListSection(
                    title = stringResource(R.string.screen_discover_recommended_genres_title),
                    items = section.items,
                    titleLines = 2,
                    itemSpacing = 8.dp,
                    listItemFractionVisible = 2.66f,
                    onClickViewAll = section.onClickViewAll,
                )
            }
        }

        is Section.SafelistingCTA -> {
            // The section stays in the list while hidden. Turning visible on fades it in and grows
            // it from the top centre; turning it off shrinks it toward the top and fades it, so
            // the rows below move with the animation.
            AnimatedVisibility(
                visible = section.visible,
                modifier = Modifier.fillMaxWidth(),
                enter = fadeIn() + expandIn(expandFrom = Alignment.TopCenter),
                exit = shrinkOut(shrinkTowards = Alignment.TopCenter) + fadeOut(),
            ) {
                // Horizontal padding goes on the container. The card's vertical padding comes
                // before clip, and its background after, so the padding stays outside the rounded
                // medium shape and only the background is clipped.
                SectionContainer(modifier = Modifier.padding(horizontal = 16.dp)) {
                    SafelistingCard(
                        modifier = Modifier
                            .padding(vertical = 16.dp)
                            .clip(EpidemicTheme.shapes.medium),
                        onClick = section.onClick,
                        onDismiss = section.onDismiss,
                    )
                }
            }
        }

        is Section.Shortcuts -> {
            // Shortcuts draw their own heading, so no SectionHeader is used here.
            SectionContainer {
                Shortcuts(list = section.items)
            }
        }

        is Section.TopSoundEffects -> {
            SectionContainer(tracksAtBottom = true) {
                SectionHeader(title = stringResource(R.string.screen_discover_top_sound_effects))
                PagedTrackList(items = section.items)
            }
        }

        is Section.YoutubeRecommendations -> {
            // One section title, then for each channel a tappable header and its own paged track
            // list. tracksAtBottom trims only the spacer after the last list.
            SectionContainer(tracksAtBottom = true) {
                SectionHeader(title = section.title.resolve())
                for (recommendations in section.items) {
                    ChannelHeader(title = recommendations.title, url = recommendations.url)
                    PagedTrackList(items = recommendations.tracks)
                }
            }
        }

        else -> {}
    }
}

/**
 * Discover is the selected tab; the Browse tab opens the Browse screen on its default tab.
 */
@Composable
private fun Tabs() {
    // Navigation uses the controller provided through a composition local, not the view model.
    val navController = LocalNavHostController.current
    // selectedTabIndex stays 0 and the Discover tab's click does nothing. divider = {} removes the
    // TabRow's own divider, and DiscoverContent adds a Divider item under the row instead.
    TabRow(selectedTabIndex = 0, backgroundColor = Color.Transparent, divider = {}) {
        Tab(selected = true, onClick = {}, text = { Text(stringResource(R.string.screen_discover_title)) })
        // Tapping Browse navigates to the Browse destination with no arguments, adding it to the
        // back stack.
        Tab(
            selected = false,
            onClick = { navController.navigate(direction = BrowseScreenDestination()) },
            text = { Text(stringResource(R.string.screen_browse_title)) },
        )
    }
}

@Composable
private fun DiscoverContentError(state: ViewState.Error) {
    // The whole-screen error reuses the same retry widget as a failed single section, wired to the
    // state's retry callback.
    ErrorItem(onClickRetry = state.onClickRetry)
}

@Composable
private fun NoConnection() {
    // The notice spans the width with 48.dp above and below. In the offline state it is the only
    // item in the list.
    OfflineNotice(modifier = Modifier.fillMaxWidth().padding(vertical = 48.dp))
}

@Composable
private fun LoadingContent() {
    LoadingItem()
}

/**
 * Wraps a section between two spacers so sections stay a set distance apart. For example, a plain
 * section's 22.dp bottom, plus 6.dp at the top of a following hasViewAll section, plus the 16.dp
 * its see-all row brings, gives 44.dp.
 */
@Composable
private fun SectionContainer(
    modifier: Modifier = Modifier,
    isAtTop: Boolean = false,
    tracksAtBottom: Boolean = false,
    hasViewAll: Boolean = false,
    content: @Composable ColumnScope.() -> Unit,
) = Column(modifier = modifier) {
    // Half the gap between sections, less the 16.dp that a "view all" button or a track list already adds
    Spacer(modifier = Modifier.height(if (isAtTop) 0.dp else 44.dp / 2 - if (hasViewAll) 16.dp else 0.dp))

    // The content runs in ColumnScope, so its children stack vertically between the two spacers.
    content()

    // 22.dp, or 6.dp when the content ends with a track list. isAtTop and hasViewAll do not change
    // this spacer.
    Spacer(modifier = Modifier.height(44.dp / 2 - if (tracksAtBottom) 16.dp else 0.dp))
}

/**
 * Card with a centred logo, header, body and button, plus a close button in the top-end corner.
 * The caller decides what click and dismiss do; the card keeps no visibility state.
 */
@Composable
fun SafelistingCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The Box lets the close button overlay the Column. The caller's modifier comes before the
    // background, so any padding or clip it carries applies outside the surface colour.
    Box(
        modifier = modifier.background(EpidemicTheme.colors.backgroundSurface),
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 32.dp, vertical = 48.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // FillWidth scales the logo to the column's width, less 24.dp on each side, keeping
            // its aspect ratio.
            Image(
                painter = painterResource(id = R.drawable.logo_all_platforms),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 24.dp),
                alignment = Alignment.Center,
                contentScale = ContentScale.FillWidth,
            )
            Text(
                modifier = Modifier.padding(top = 16.dp),
                text = stringResource(R.string.screen_discover_safelisting_cta_header),
                style = EpidemicTheme.typography.subtitlePrimary,
                color = EpidemicTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
            )
            Text(
                modifier = Modifier.padding(top = 4.dp),
                text = stringResource(R.string.screen_discover_safelisting_cta_body),
                style = EpidemicTheme.typography.helperSecondary,
                color = EpidemicTheme.colors.textSecondary,
                textAlign = TextAlign.Center,
            )
            // The button's only action is the caller's onClick; the 24.dp top padding separates it
            // from the body text.
            EpidemicButton(
                modifier = Modifier.padding(top = 24.dp),
                type = ButtonType.MEDIUM,
                onClick = onClick,
            ) {
                Text(text = stringResource(R.string.screen_discover_safelisting_cta_button))
            }
        }

        // Declared after the Column, so it is drawn on top and gets touches first in the top-end
        // corner, where it overlaps the Column's padding.
        IconButton(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(16.dp),
            onClick = onDismiss,
        ) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = null,
                tint = EpidemicTheme.colors.iconLowEmphasis,
            )
        }
    }
}

@Composable
private fun ChannelHeader(
    title: String,
    url: WebUrl,
) {
    // The context is read during composition so the click handler can start an activity later.
    val context = LocalContext.current

    // Label and channel title share one Text, so they truncate together on a single line; only
    // their colours differ, through the two spans.
    Text(
        text = buildAnnotatedString {
            withStyle(
                EpidemicTheme.typography.helperSecondary.copy(color = EpidemicTheme.colors.textSecondary)
                    .toSpanStyle(),
            ) {
                append(stringResource(R.string.screen_discover_channel_recommendations_title))
                // The space is inside the label's span, so it takes the secondary style rather
                // than the title's.
                append(" ")
            }
            withStyle(
                EpidemicTheme.typography.helperSecondary.copy(color = EpidemicTheme.colors.textPrimary)
                    .toSpanStyle(),
            ) {
                append(title)
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // ACTION_VIEW with the parsed URL lets the system choose an app for the link.
                // clickable comes before padding, so the padded area is tappable too.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.value))
                context.startActivity(intent)
            }
            .padding(start = 16.dp, end = 16.dp, top = 8.dp),
        color = EpidemicTheme.colors.textSecondary,
        style = EpidemicTheme.typography.helperSecondary,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * Generic over nullable CoverArtUrls, so sections whose items may lack art can share this
 * carousel. The header's see-all button appears only when onClickViewAll is not null.
 */
@Composable
private fun <T : CoverArtUrls?> HorizontalListSection(
    title: String,
    items: List<HorizontalListItem<T>>,
    titleLines: Int = 2,
    subtitleLines: Int = 1,
    modifier: Modifier = Modifier,
    itemSpacing: Dp = 8.dp,
    listItemFractionVisible: Float = 1.66f,
    onClickViewAll: (() -> Unit)? = null,
) {
    Column(modifier = modifier) {
        // Adds to the container's shortened top spacer: in a hasViewAll section, 6.dp + 8.dp =
        // 14.dp sit above the header.
        Spacer(modifier = Modifier.height(8.dp))
        SectionHeader(title = title, onClickViewAll = onClickViewAll)
        HorizontalList(
            items = items,
            itemSpacing = itemSpacing,
            itemContent = { item: HorizontalListItem<T>, width: Dp ->
                FeaturedItem(
                    data = item,
                    modifier = Modifier.width(width),
                    titleLines = titleLines,
                    subtitleLines = subtitleLines,
                ) { coverArt ->
                    CoverArt(
                        // Items without cover art get an empty address, so the placeholder shows.
                        url = coverArt?.bestForSize(width) ?: ImageUrl(""),
                        contentDescription = null,
                        modifier = Modifier.width(width).aspectRatio(16 / 9f),
                        cornerRadius = EpidemicTheme.dimens.cornerRadiusThin,
                    )
                }
            },
            displayCount = listItemFractionVisible,
        )
    }
}

/**
 * Header for the titled sections: title at the start, an optional see-all button at the end, and
 * an optional subtitle beneath.
 */
@Composable
fun SectionHeader(
    title: String,
    subtitle: String? = null,
    onClickViewAll: (() -> Unit)? = null,
) {
    val textButtonPadding = ButtonDefaults.TextButtonContentPadding
    // calculateEndPadding resolves the end side for the current layout direction, so right-to-left
    // layouts use the left padding.
    val buttonEndPadding = textButtonPadding.calculateEndPadding(LocalLayoutDirection.current)
    val start = 16.dp
    // With a button, the end padding shrinks by the button's end content padding, so the button's
    // label lines up with the 16.dp edge. For an 8.dp button padding, end is 8.dp; coerceAtLeast
    // stops it going below zero if that padding exceeds 16.dp.
    val end = if (onClickViewAll != null) (start - buttonEndPadding).coerceAtLeast(0.dp) else start
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = start, end = end),
    ) {
        Row {
            // weight(1f) gives the title all the width the button leaves. alignByBaseline on both
            // children lines up their text baselines. The 12.dp bottom padding is added only when
            // the button is present.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .padding(bottom = if (onClickViewAll == null) 0.dp else 12.dp)
                    .alignByBaseline(),
                style = EpidemicTheme.typography.h5,
                color = EpidemicTheme.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
            )

            if (onClickViewAll != null) {
                TextButton(
                    modifier = Modifier.alignByBaseline(),
                    onClick = onClickViewAll,
                    colors = EpidemicTheme.colors.buttonTextGhostSecondary,
                    contentPadding = textButtonPadding,
                ) {
                    Text(
                        text = stringResource(R.string.common_see_all),
                        style = EpidemicTheme.typography.subtitlePrimary,
                        color = EpidemicTheme.colors.textPrimary
                    )
                }
            }
        }

        // The subtitle is independent of the button, so a header may have either, both or neither.
        if (subtitle != null) {
            Text(
                text = subtitle,
                style = EpidemicTheme.typography.helperSecondary,
                color = EpidemicTheme.colors.textSecondary,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

@Composable
private fun Shortcuts(
    list: List<DiscoverViewModel.Shortcut>,
    modifier: Modifier = Modifier,
) {
    // A heading, then one row per shortcut.
    Column(modifier = modifier) {
        Text(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            text = stringResource(R.string.screen_discover_shortcuts_title),
            style = EpidemicTheme.typography.h4,
        )

        Column {
            // Each row resolves its title and calls its own onClick. A Divider follows every row,
            // the last one included.
            for (item in list) {
                NavigableListItem(
                    onClick = item.onClick,
                ) {
                    Text(
                        modifier = Modifier.padding(16.dp),
                        text = item.title.resolve(),
                        style = EpidemicTheme.typography.subtitlePrimary,
                    )
                }
                Divider(
                    color = EpidemicTheme.colors.miscDivider,
                )
            }
        }
    }
}

/**
 * All four locale previews render FullPreview, so each language shows the same loaded sample at
 * several font scales. Only this one also covers light and dark themes and screen sizes.
 */
@PreviewFontScale
@PreviewLightDark
@PreviewScreenSizes
@Preview(locale = "en")
@Composable
private fun PreviewEnglish() {
    FullPreview()
}

@PreviewFontScale
@Preview(locale = "es")
@Composable
private fun PreviewSpanish() {
    FullPreview()
}

@PreviewFontScale
@Preview(locale = "fr")
@Composable
private fun PreviewFrench() {
    FullPreview()
}

@PreviewFontScale
@Preview(locale = "de")
@Composable
private fun PreviewGerman() {
    FullPreview()
}

/**
 * Shows the header with a subtitle and a see-all button at widths down to 320.dp, where the title
 * must share its row with the button.
 */
@Composable
@PreviewFontScale
@PreviewLightDark
@Preview(widthDp = 360)
@Preview(widthDp = 320)
@Preview(widthDp = 480)
private fun PreviewSectionHeader() {
    PreviewBase {
        SectionHeader(
            title = "Section Header Title",
            subtitle = "Section header subtitle that may span multiple lines",
            onClickViewAll = {},
        )
    }
}

@Composable
@PreviewFontScale
@PreviewLightDark
@PreviewScreenSizes
private fun FullPreview() {
    // PreviewBase wraps the content for previews; Mock.default supplies a loaded state with three
    // sections.
    PreviewBase {
        DiscoverContent(
            state = Mock.default,
        )
    }
}

@Composable
@PreviewFontScale
@PreviewLightDark
@Preview(device = Devices.TABLET)
@Preview(device = Devices.TV_1080p)
private fun PreviewWithErrors() {
    // An error row after every section, shown on tablet and TV sizes as well.
    PreviewBase {
        DiscoverContent(
            state = Mock.withSectionErrors,
        )
    }
}

@Composable
@PreviewFontScale
@PreviewLightDark
@Preview(device = Devices.TABLET)
@Preview(device = Devices.TV_1080p)
private fun PreviewMajorityErrors() {
    // Six error sections between two top carousels. Neither carousel gets a top spacer, because
    // FeaturedTop always passes isAtTop.
    PreviewBase {
        DiscoverContent(
            state = Mock.withSectionErrors.copy(
                sections = listOf(
                    Mock.discover0,
                    DiscoverViewModel.Section.Error(onClickRetry = {}),
                    DiscoverViewModel.Section.Error(onClickRetry = {}),
                    DiscoverViewModel.Section.Error(onClickRetry = {}),
                    DiscoverViewModel.Section.Error(onClickRetry = {}),
                    DiscoverViewModel.Section.Error(onClickRetry = {}),
                    DiscoverViewModel.Section.Error(onClickRetry = {}),
                    Mock.discover0,
                ),
            ),
        )
    }
}

@Composable
@PreviewFontScale
@PreviewLightDark
@Preview(device = Devices.TABLET)
@Preview(device = Devices.TV_1080p)
private fun PreviewOffline() {
    // Offline state: only the notice, with no tab row or divider.
    PreviewBase {
        DiscoverContent(
            state = ViewState.Offline,
        )
    }
}

@Composable
@PreviewFontScale
@PreviewLightDark
private fun PreviewSafelistingCard() {
    // The card alone, without the animation and padding that its section adds.
    PreviewBase {
        SafelistingCard(
            onClick = {},
            onDismiss = {},
        )
    }
}

/**
 * Sample states for the previews above: a loaded screen, the same with an error after each
 * section, and one top section.
 */
private object Mock {
    /**
     * The getter builds a new section on every read. Each preview item's image source is wrapped
     * in CoverArtsListItem, and its title, subtitle and click handler are kept.
     */
    val discover0
        get() = DiscoverViewModel.Section.FeaturedTop(
            Previews.horizontalListItemsPreview().map {
                // Only the image source is wrapped; the second CoverArtsListItem argument is
                // always false here.
                HorizontalListItem(DiscoverViewModel.Section.CoverArtsListItem(it.imageSource, false), it.title, it.subtitle, onClick = it.onClick)
            },
        )
    /**
     * A Loaded state with a top carousel, a track list section and a sound effects section, built
     * fresh on each read.
     */
    val default
        get() = ViewState.Loaded(
            listOf(
                discover0,
                DiscoverViewModel.Section.MoreOfWhatYouLike(Previews.trackViewListPreview),
                DiscoverViewModel.Section.TopSoundEffects(Previews.sfxListPreview),
            ),
        )
    /**
     * flatMap puts an error after each section, so three sections become six entries: top, error,
     * tracks, error, sound effects, error. default is read twice here, so two separate lists are
     * built.
     */
    val withSectionErrors
        get() = default.copy(sections = default.sections.flatMap { listOf(it, DiscoverViewModel.Section.Error(onClickRetry = {})) })
}
