/*
 * Builds a Compose preview of the discover screen. It fills one instance of each of twelve section
 * types with sample data, mostly from the shared Previews fixtures, and passes ::NOOP wherever a
 * click or dismiss handler is required. The list is then wrapped in a Loaded view state and handed
 * to DiscoverContent. The withNullableImages extension at the end copies each HorizontalListItem
 * field into a new item with a nullable type parameter. This lets fixture lists built for non-null
 * images feed sections whose items may have no cover art.
 */
package com.alnevel.player.feature.discover

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.alnevel.player.model.ImageUrl
import com.alnevel.player.model.WebUrl
import com.alnevel.player.ui.NOOP
import com.alnevel.player.ui.Previews
import com.alnevel.player.ui.widget.HorizontalListItem
import com.ioki.textref.TextRef

/**
 * It takes no parameters, so the preview tooling can render it on its own. Because it is private,
 * nothing outside this file can call it.
 */
@Preview
@Composable
private fun DiscoverScreenPreviewContent() {
    // The genre, mood and sound-effect category lists pass through withNullableImages, because
    // those sections expect items of a nullable image type while the fixture helper builds
    // non-null ones. The themes entry instead pairs each title with a longer text and adds an
    // extra "103 playlists" argument to the helper. The curated playlist and YouTube entries are
    // built by hand rather than taken from fixtures.
    val sections = listOf(
        DiscoverViewModel.Section.Blends(
            Previews.horizontalListItemsPreview(Previews.blends.map { it.title to null }),
        ),
        DiscoverViewModel.Section.MoreOfWhatYouLike(Previews.trackViewListPreview),
        DiscoverViewModel.Section.RecommendedGenres(
            Previews.horizontalListItemsPreview(listOf("Barbiecore" to null, "Ska" to null, "Flunk-step" to null)).withNullableImages(),
            ::NOOP,
        ),
        DiscoverViewModel.Section.SafelistingCTA(
            visible = true,
            onClick = ::NOOP,
            onDismiss = ::NOOP,
        ),
        DiscoverViewModel.Section.RecommendedCuratedPlaylists(
            listOf(
                DiscoverViewModel.CuratedPlaylistRecommendation(
                    title = TextRef.string("For Sad Spa"),
                    subtitle = TextRef.string("Handpicked by our music experts"),
                    playlists = listOf(
                        HorizontalListItem(
                            imageSource = ImageUrl(""),
                            title = TextRef.string("SUPER SAD SPA"),
                            subtitle = TextRef.string("so sad you'll cry"),
                            secondarySubtitle = TextRef.string("you will swim in tears"),
                            onClick = ::NOOP,
                        ),
                    ),
                ),
            ),
        ),
        DiscoverViewModel.Section.FeaturedThemes(
            Previews.horizontalListItemsPreview(
                listOf(
                    "Art & Craft" to "For all the fashionistas out there asdasdasd as da das das dasasd as d. This collection has everything from background beats...",
                    "Cooking" to "The salt and pepper to your food content. A collection of jazz and more to accompany...",
                    "Ads, Promos & Trailers" to "First impressions last. Find that hidden gem track to hook your audience and elevate your trailers and ads."
                ),
                "103 playlists",
            ),
            ::NOOP,
        ),
        DiscoverViewModel.Section.YoutubeRecommendations(
            title = TextRef.string("Youtube recommendations"),
            items = listOf(
                DiscoverViewModel.PlatformRecommendations(
                    "My channel",
                    WebUrl(""),
                    Previews.trackViewListPreview,
                ),
            ),
        ),
        DiscoverViewModel.Section.FeaturedMoods(
            Previews.horizontalListItemsPreview(listOf("Happy" to null, "Epic" to null, "Dreamy" to null)).withNullableImages(),
            ::NOOP,
        ),
        DiscoverViewModel.Section.TopSoundEffects(Previews.sfxListPreview),
        DiscoverViewModel.Section.FeaturedSfxCategories(
            Previews.horizontalListItemsPreview(listOf("Cartoon" to null, "Whoosh" to null, "Footsteps" to null)).withNullableImages(),
            ::NOOP,
        ),
        DiscoverViewModel.Section.FeaturedGenres(
            Previews.horizontalListItemsPreview(listOf("Christmas" to null, "Beats" to null, "Rock" to null)).withNullableImages(),
            ::NOOP,
        ),
        DiscoverViewModel.Section.Shortcuts(
            listOf(
                DiscoverViewModel.Shortcut(
                    title = TextRef.string("Shortcut 1"),
                    onClick = ::NOOP,
                ),
                DiscoverViewModel.Shortcut(
                    title = TextRef.string("Shortcut 2"),
                    onClick = ::NOOP,
                ),
            ),
        ),
    )

    // Wrapping the sections in ViewState.Loaded makes the preview render the populated screen
    // directly, with no loading step in between.
    DiscoverContent(DiscoverViewModel.ViewState.Loaded(sections))
}

/**
 * The sections with optional cover art take items whose image may be null.
 */
internal fun <T : Any> List<HorizontalListItem<T>>.withNullableImages(): List<HorizontalListItem<T?>> =
    map { HorizontalListItem<T?>(it.imageSource, it.title, it.subtitle, it.secondarySubtitle, it.playButton, it.onClick) }
