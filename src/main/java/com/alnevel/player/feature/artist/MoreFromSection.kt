/*
 * Builds the items for the artist's "more from" row: one all-tracks entry, then one entry per
 * release in the order given. Each item's image source is an Either. Right holds the track count
 * and Left holds cover art, and MoreFromList uses this to choose how to draw the item. The click
 * handlers capture the artist or release slug and navigate to the matching screen's route. The
 * items are built once, at construction.
 */
package com.alnevel.player.feature.artist

import com.alnevel.player.R
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.Creative
import com.alnevel.player.model.Release
import com.alnevel.player.model.summaryTextRef
import com.alnevel.player.navigation.destinations.ArtistTracksScreenDestination
import com.alnevel.player.navigation.destinations.ReleaseScreenDestination
import com.alnevel.player.ui.widget.HorizontalListItem
import com.alnevel.player.util.Either
import com.alnevel.player.util.Left
import com.alnevel.player.util.Right
import com.ioki.textref.TextRef
import com.ramcosta.composedestinations.navigation.navigate

/**
 * "More from" section data.
 */
class MoreFromSection(
        artistSlug: Creative.Slug,
        val artistName: String,
        allTracksCount: Int,
        releases: List<Release>
) {
    /**
     * The all-tracks entry always comes first, even when allTracksCount is zero or there are no
     * releases. The count is passed to pluralsRes twice, as the quantity and as the format
     * argument.
     */
    val items: List<HorizontalListItem<Either<CoverArtUrls, Int>>> =
            listOf(
                    HorizontalListItem<Either<CoverArtUrls, Int>>(
                            imageSource = Right(allTracksCount),
                            title = TextRef.stringRes(R.string.screen_artist_all_tracks),
                            subtitle =
                                    TextRef.pluralsRes(
                                            R.plurals.general_amount_tracks,
                                            allTracksCount,
                                            allTracksCount
                                    ),
                            onClick = { nav ->
                                nav.navigate(ArtistTracksScreenDestination(artistSlug).route)
                            }
                    )
            ) +
                    releases.map {
                        // The explicit type argument keeps each Left typed as the shared Either,
                        // so release entries join the all-tracks entry in one list.
                        HorizontalListItem<Either<CoverArtUrls, Int>>(
                                imageSource = Left(it.coverArt),
                                title = TextRef.string(it.title),
                                subtitle = it.summaryTextRef(),
                                onClick = { nav ->
                                    nav.navigate(ReleaseScreenDestination(it.slug).route)
                                }
                        )
                    }
}
