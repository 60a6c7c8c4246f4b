/*
 * Turns curated playlists into horizontal-list items and draws a row of such items as featured
 * cards. Each item shows the playlist's cover art, its name and a subtitle chosen by playlist
 * type. The caller converts playlists first and then passes the finished items to
 * CuratedPlaylistList.
 */
package com.alnevel.player.feature.artist

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.alnevel.player.R
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.CuratedPlaylist
import com.alnevel.player.ui.widget.CoverArt
import com.alnevel.player.ui.widget.FeaturedItem
import com.alnevel.player.ui.widget.HorizontalList
import com.alnevel.player.ui.widget.HorizontalListItem
import com.ioki.textref.TextRef

/**
 * The onClick handler is passed through unchanged and gets a NavController when invoked, so the
 * caller decides where a tap leads.
 */
fun CuratedPlaylist.toHorizontalListItem(
        onClick: (NavController) -> Unit
): HorizontalListItem<CoverArtUrls> {
    return HorizontalListItem(
            imageSource = CoverArtUrls(coverArtUrl),
            title = TextRef.string(name),
            subtitle =
                    when (type) {
                        // UNKNOWN gives an empty subtitle; because this when is an expression with
                        // no else, any new Type constant needs its own branch here.
                        CuratedPlaylist.Type.UNKNOWN -> TextRef.EMPTY
                        // Themes show their category's title instead of a fixed label.
                        CuratedPlaylist.Type.THEME -> TextRef.string(category.title)
                        // Compilations show one localized resource string whatever their category.
                        CuratedPlaylist.Type.COMPILATION ->
                                TextRef.stringRes(R.string.screen_artist_appears_on_type_playlist)
                    },
            onClick = onClick
    )
}

@Composable
fun CuratedPlaylistList(playlists: List<HorizontalListItem<CoverArtUrls>>) {
    // Each card takes the width that HorizontalList passes to the lambda and uses the item's cover
    // art as its image.
    HorizontalList(
            items = playlists,
            itemSpacing = 8.dp,
            2.66f,
            modifier = Modifier.padding(top = 16.dp)
    ) { item, width -> FeaturedItem(data = item, modifier = Modifier.width(width)) { urls -> CoverArt(urls) } }
}
