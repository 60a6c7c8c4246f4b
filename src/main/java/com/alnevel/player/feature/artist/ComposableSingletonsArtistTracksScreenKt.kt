/*
 * Supplies three shared composables for the artist tracks screen: a lazy-list header for the
 * similar-tracks section, the label for the action that refreshes similar tracks, and a preview of
 * ArtistTracksScreenContent. Both text pieces read their strings from resources and their styling
 * from EpidemicTheme, so they follow the current locale and theme.
 */
package com.alnevel.player.feature.artist

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

object ComposableSingletonsArtistTracksScreenKt {
    /**
     * Emitted as one lazy item: a 16 dp gap comes before the section title, which is padded 16 dp
     * on each side and set in the h5 style with the primary text colour.
     */
    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.height(16.dp))
        androidx.compose.material.Text(
            text = androidx.compose.ui.res.stringResource(
                id = com.alnevel.player.R.string.screen_artist_similar_tracks
            ),
            modifier = androidx.compose.ui.Modifier.padding(
                horizontal = 16.dp,
                vertical = 0.dp
            ),
            color = com.alnevel.player.ui.theme.EpidemicTheme.colors.textPrimary,
            style = com.alnevel.player.ui.theme.EpidemicTheme.typography.h5
        )
        Unit
    }

    /**
     * Uses 14 dp horizontal padding rather than 16 dp, and passes no colour, so the text colour
     * comes from the helperPrimary style or the surrounding content.
     */
    internal val `lambda-2`: @Composable () -> Unit = {
        androidx.compose.material.Text(
            text = androidx.compose.ui.res.stringResource(
                id = com.alnevel.player.R.string.screen_artist_refresh_similar_tracks
            ),
            modifier = androidx.compose.ui.Modifier.padding(
                horizontal = 14.dp,
                vertical = 0.dp
            ),
            style = com.alnevel.player.ui.theme.EpidemicTheme.typography.helperPrimary
        )
        Unit
    }

    /**
     * The preview reuses the same sample track list for both tracks and similarTracks, sets 123
     * total tracks, and wraps the subtitle as a TextRef string. The refresh and header-play
     * callbacks are no-ops.
     */
    internal val `lambda-3`: @Composable () -> Unit = {
        com.alnevel.player.feature.artist.ArtistTracksScreenContent(
            state = com.alnevel.player.feature.artist.ArtistTracksViewModel.ViewState(
                title = "All tracks",
                subtitle = com.ioki.textref.TextRef.CREATOR.string("By Lumo"),
                tracks = com.alnevel.player.ui.Previews.trackViewListPreview,
                totalTracks = 123,
                onClickRefreshRecommendations = { com.alnevel.player.ui.NOOP() },
                similarTracks = com.alnevel.player.ui.Previews.trackViewListPreview,
                onClickHeaderPlay = { com.alnevel.player.ui.NOOP() }
            )
        )
        Unit
    }
}
