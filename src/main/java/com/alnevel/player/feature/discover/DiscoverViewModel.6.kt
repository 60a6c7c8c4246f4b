package com.alnevel.player.feature.discover

import androidx.lifecycle.ViewModel
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.ImageUrl
import com.alnevel.player.model.WebUrl
import com.alnevel.player.ui.widget.HorizontalListItem
import com.alnevel.player.ui.widget.TrackView
import com.ioki.textref.TextRef

internal class DiscoverViewModel : ViewModel() {

    internal data class CuratedPlaylistRecommendation(
        val title: TextRef,
        val subtitle: TextRef,
        val playlists: List<HorizontalListItem<ImageUrl>>,
    )

    internal data class PlatformRecommendations(
        val title: String,
        val url: WebUrl,
        val tracks: List<TrackView>
    )

    private enum class SafelistingCTAState {
        ENABLED,
        DISABLED,
        DISMISSED
    }

    /**
     * Sealed, so a `when` over Section is exhaustive without an else branch, and adding a variant
     * forces every such `when` to handle it.
     */
    internal sealed interface Section {

        /**
         * The retry callback is nullable, so an Error can carry no retry action.
         */
        internal data class Error(
            val onClickRetry: (() -> Unit)?,
        ) : Section

        /**
         * Not a Section itself; it is the item payload of FeaturedTop, pairing cover art with a
         * trending flag.
         */
        data class CoverArtsListItem(
            val coverArtUrls: CoverArtUrls,
            val isNowTrending: Boolean,
        )

        internal data class FeaturedTop(
            val items: List<HorizontalListItem<CoverArtsListItem>>,
        ) : Section

        internal data class Blends(
            val items: List<HorizontalListItem<CoverArtUrls>>,
        ) : Section

        data class FeaturedSfxCategories(
            val items: List<HorizontalListItem<CoverArtUrls>>,
            val onClickViewAll: (() -> Unit),
        ) : Section

        data class FeaturedMoods(
            val items: List<HorizontalListItem<CoverArtUrls>>,
            val onClickViewAll: (() -> Unit),
        ) : Section

        data class FeaturedThemes(
            val items: List<HorizontalListItem<CoverArtUrls>>,
            val onClickViewAll: (() -> Unit),
        ) : Section

        data class FeaturedGenres(
            val items: List<HorizontalListItem<CoverArtUrls>>,
            val onClickViewAll: (() -> Unit),
        ) : Section
    }
}
