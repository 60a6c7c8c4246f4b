/*
 * Builds the lazy-list body of the track context menu from the view state, with one row per artist
 * followed by either a divider or, after the last row, a 16 dp spacer.
 */
package com.alnevel.player.feature.track

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.alnevel.player.ui.theme.EpidemicTheme

private class TrackContextMenuItems(
    private val state: TrackContextMenuViewModel.ViewState,
) : (LazyListScope) -> Unit {
    override operator fun invoke(lazyListScope: LazyListScope) {
        val artists = state.artists
        // With no key, rows are tracked by position; contentType reads the artist but always
        // returns null, so every row shares one content type.
        lazyListScope.items(
            count = artists.size,
            key = null,
            contentType = { index ->
                artists[index]
                null
            },
        ) { index ->
            val artistListItem = artists[index]
            Artist(artistListItem)
            // With 3 artists, indices 0 and 1 get dividers and index 2 gets the spacer, so no
            // divider trails the list.
            if (index < state.artists.size - 1) {
                Divider(
                        color = EpidemicTheme.colors.miscDivider
                )
            } else {
                Spacer(modifier = Modifier
                    .height(16.dp))
            }
        }
    }
}
