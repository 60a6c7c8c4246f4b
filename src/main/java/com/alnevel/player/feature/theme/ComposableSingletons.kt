/*
 * Holds fixed composable lambdas for the theme screen: two draw a LoadingItem, one inside a lazy
 * list item scope and one without a receiver, and a third renders Content with a ViewState built
 * from the first preview theme and curated preview playlists, with NOOP as every callback.
 */
package com.alnevel.player.feature.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.alnevel.player.ui.NOOP
import com.alnevel.player.ui.Previews
import com.alnevel.player.ui.widget.LoadingItem
import com.alnevel.player.util.Success

internal object ComposableSingletonsThemeScreenKt {
    /**
     * LazyItemScope is the receiver, so this lambda fits where a lazy list expects an item body.
     */
    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        LoadingItem()
    }

    /**
     * This draws the same LoadingItem but takes no receiver, so it can be called outside a lazy
     * list.
     */
    internal val `lambda-2`: @Composable () -> Unit = {
        LoadingItem()
    }

    // Screen content filled with preview sample data.
    internal val `lambda-3`: @Composable () -> Unit = {
        Content(
            state = ThemeViewModel.ViewState(
                theme = Success(Previews.themesPreview.first()),
                playlists = Success(Previews.curatedPlaylistsPreview.map { ThemeViewModel.PlaylistRow(it.coverArtUrl, ::NOOP, it.name, it.trackCount) }),
                retry = ::NOOP
            )
        )
    }
}
