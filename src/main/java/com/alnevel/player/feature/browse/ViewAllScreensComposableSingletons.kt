/*
 * Holds fixed composable lambdas for the view-all lists: row renderers for genres, moods, SFX and
 * themes, lazy-list error, loading and spacer items, and three screen contents fed preview data.
 * The genre, mood and SFX rows share one padding and pass each item's coverArtUrls as a separate
 * argument. Themes go through ThemeRow with vertical padding only.
 */
package com.alnevel.player.feature.browse

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alnevel.player.ui.Previews
import com.alnevel.player.ui.widget.ErrorItem
import com.alnevel.player.ui.widget.LoadingItem
import com.alnevel.player.util.asResultSuccess

object ComposableSingletonsViewAllScreensKt {
    /**
     * Uses 16dp start padding and 8dp top and bottom padding; the mood and SFX lambdas below
     * repeat this exactly, so change all three together to keep rows aligned.
     */
    internal val lambda_1: @Composable (BrowseGenre) -> Unit =
        @Composable { genre ->
            TextAndImageRow(
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
                item = genre,
                urls = genre.coverArtUrls
            )
        }

    internal val lambda_2: @Composable (BrowseMood) -> Unit =
        @Composable { mood ->
            TextAndImageRow(
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
                item = mood,
                urls = mood.coverArtUrls
            )
        }

    internal val lambda_3: @Composable (BrowseSFX) -> Unit =
        @Composable { sfx ->
            TextAndImageRow(
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
                item = sfx,
                urls = sfx.coverArtUrls
            )
        }

    internal val lambda_4: @Composable (BrowseTheme) -> Unit =
        @Composable { theme ->
            ThemeRow(
                modifier = Modifier.padding(vertical = 8.dp),
                theme = theme
            )
        }

    internal val lambda_5: @Composable LazyItemScope.() -> Unit =
        @Composable {
            // The retry callback is an empty lambda, so tapping retry on this item has no effect.
            ErrorItem(onClickRetry = { })
        }

    internal val lambda_6: @Composable LazyItemScope.() -> Unit =
        @Composable {
            LoadingItem()
        }

    internal val lambda_7: @Composable LazyItemScope.() -> Unit =
        @Composable {
            Spacer(modifier = Modifier.height(8.dp))
        }

    internal val lambda_8: @Composable () -> Unit =
        @Composable {
            // asResultSuccess wraps the preview list before it is handed to the screen content.
            AllGenresScreenContent(Previews.genresPreview.asResultSuccess())
        }

    internal val lambda_9: @Composable () -> Unit =
        @Composable {
            AllMoodsScreenContent(Previews.moodsPreview.asResultSuccess())
        }

    internal val lambda_10: @Composable () -> Unit =
        @Composable {
            AllSFXScreenContent(Previews.sfxCategoriesPreview.asResultSuccess())
        }
}
