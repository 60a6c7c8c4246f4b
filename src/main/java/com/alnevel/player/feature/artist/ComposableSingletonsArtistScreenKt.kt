/*
 * Holds two shared composables for the artist screen: a fixed 16 dp vertical gap used as a
 * lazy-list item, and a preview that renders ArtistContent from a fully filled ViewState built
 * from sample data.
 */
package com.alnevel.player.feature.artist

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

object ComposableSingletonsArtistScreenKt {
    /**
     * Runs in a LazyItemScope, so the spacer becomes its own list item and adds 16 dp of vertical
     * space between neighbouring items.
     */
    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.height(16.dp))
        Unit
    }

    /**
     * Sample state has one genre tag whose click does nothing, 67 total tracks, and shared preview
     * data for popular tracks, more-from, appears-on and the new release. Every callback is a
     * no-op, so rendering it has no side effects.
     */
    internal val `lambda-2`: @Composable () -> Unit = {
        com.alnevel.player.feature.artist.ArtistContent(
            state = com.alnevel.player.feature.artist.ArtistViewModel.ViewState(
                artist = com.alnevel.player.feature.artist.ArtistViewModel.ViewState.ArtistState(
                    displayName = "Lumo",
                    headerSubtitle = "Rock, Pop, Sad, Happy",
                    description = "Lumo is cool I guess",
                    allTags = listOf(
                        com.alnevel.player.feature.artist.ArtistViewModel.ViewState.GenreMoodTag(
                            name = "Rock",
                            onClick = { com.alnevel.player.ui.NOOP(it) }
                        )
                    ),
                    imageUrl = com.alnevel.player.ui.Previews.coverArtUrlsPreview.l,
                    totalTracks = 67,
                    popularTracks = com.alnevel.player.ui.Previews.trackViewListPreview
                ),
                onClickPlay = { com.alnevel.player.ui.NOOP() },
                moreFrom = com.alnevel.player.ui.Previews.moreFromPreview,
                appearsOn = com.alnevel.player.ui.Previews.appearsOnPreview,
                newRelease = com.alnevel.player.ui.Previews.release()
            )
        )
        Unit
    }
}
