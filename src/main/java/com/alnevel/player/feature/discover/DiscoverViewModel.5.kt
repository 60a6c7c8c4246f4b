package com.alnevel.player.feature.discover

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.R
import com.alnevel.player.analytics.AppEvents
import com.alnevel.player.analytics.interactors.DiscoverAnalyticsInteractor
import com.alnevel.player.analytics.interactors.SafelistingAnalyticsInteractor
import com.alnevel.player.model.BlendMetadata
import com.alnevel.player.model.Channel
import com.alnevel.player.model.ChannelRecommendedTracksContext
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.CuratedPlaylist
import com.alnevel.player.model.CuratedPlaylistSlug
import com.alnevel.player.model.FeaturedTopItem
import com.alnevel.player.model.FilterType
import com.alnevel.player.model.Genre
import com.alnevel.player.model.Mood
import com.alnevel.player.model.Queue
import com.alnevel.player.model.SearchFilter
import com.alnevel.player.model.SfxCategory
import com.alnevel.player.model.Theme
import com.alnevel.player.model.Track
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.BlendScreenDestination
import com.alnevel.player.navigation.destinations.CuratedPlaylistScreenDestination
import com.alnevel.player.navigation.destinations.FilteredMusicListScreenDestination
import com.alnevel.player.navigation.destinations.FilteredSFXListScreenDestination
import com.alnevel.player.navigation.destinations.LatestTracksScreenDestination
import com.alnevel.player.navigation.destinations.SafelistedPlatformsScreenDestination
import com.alnevel.player.navigation.destinations.ThemeScreenDestination
import com.alnevel.player.player.PlayerState
import com.alnevel.player.safelisting.DismissSafelistingCTA
import com.alnevel.player.ui.widget.CoverPlayButtonData
import com.alnevel.player.ui.widget.HorizontalListItem
import com.ioki.textref.TextRef
import com.ramcosta.composedestinations.spec.Direction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DiscoverViewModel(
    private val navigator: Navigator,
    private val analytics: DiscoverAnalyticsInteractor,
    private val dismissSafelistingCTA: DismissSafelistingCTA,
    private val safelistingAnalytics: SafelistingAnalyticsInteractor,
) : ViewModel() {
    private val _state: MutableStateFlow<State>
    val state: StateFlow<ViewState>

    private enum class SafelistingCTAState {
        ENABLED,
        DISABLED,
        DISMISSED
    }

    /**
     * Order matters: the CTA is dismissed first, then hidden locally, then tracked, then the user
     * is sent on. If dismissSafelistingCTA() throws, the coroutine stops there, so the state is
     * not updated, no event is sent and no navigation happens.
     */
    fun onClickSafelistingCTA() {
        viewModelScope.launch {
            dismissSafelistingCTA()

            _state.update { state ->
                state.copy(
                    safelistingCTAState = SafelistingCTAState.DISMISSED,
                )
            }

            safelistingAnalytics.discoverCTAFollowed()

            navigator.navigate(SafelistedPlatformsScreenDestination)
        }
    }

    /**
     * The play overlay shows as playing only when both playerState checks pass. While the player
     * is stopped, every item shows as not playing.
     */
    private fun FeaturedTopItem.toHorizontalListItem(playerState: PlayerState) =
        HorizontalListItem(
            // The cover is flagged only for the "now trending" curated playlist
            item = Section.CoverArtsListItem(
                CoverArtUrls(coverArtUrl),
                this is FeaturedTopItem.CuratedPlaylists && slug == CuratedPlaylistSlug.NOW_TRENDING,
            ),
            name = TextRef.string(title),
            subtitle = TextRef.string(subtitle),
            coverPlayButtonData = CoverPlayButtonData(
                isPlaying = playerState.isPlaying() && playerState.isPlaying(this),
                onClick = { onClickPlay() },
            ),
            onClick = { navigator.navigate(asDestination()) },
        )

    /**
     * A blend opens by slug. This item has no subtitle, description or play button.
     */
    private fun BlendMetadata.toHorizontalListItem() = HorizontalListItem(
        item = coverArt,
        name = TextRef.string(title),
        onClick = { navigator.navigate(asDestination()) },
    )

    /**
     * playlistCount is passed twice. The first picks the plural form, and the second fills the
     * number into it, e.g. 1 gives the singular text with "1" and 5 the plural with "5".
     */
    private fun Theme.toHorizontalListItem() = HorizontalListItem(
        item = coverArtUrls,
        name = TextRef.string(name),
        description = TextRef.pluralsRes(
            R.plurals.general_amount_playlists,
            playlistCount,
            playlistCount,
        ),
        onClick = { navigator.navigate(asDestination()) },
    )

    /**
     * The caller passes category and index only for analytics. Navigation starts before the
     * selection is logged, and the slug is sent as the identifier.
     */
    private fun Genre.toHorizontalListItem(
        category: AppEvents.GridItemSelected.GridCategory,
        index: Int,
    ) = HorizontalListItem(
        item = coverArt,
        name = TextRef.string(name),
        onClick = {
            navigator.navigate(asDestination())
            analytics.genreSelected(
                category = category,
                identifier = slug,
                index = index,
            )
        },
    )

    private fun Mood.toHorizontalListItem() = HorizontalListItem(
        item = coverArt,
        name = TextRef.string(name),
        onClick = { navigator.navigate(asDestination()) },
    )

    private fun SfxCategory.toHorizontalListItem() = HorizontalListItem(
        item = coverArt,
        name = TextRef.string(name),
        onClick = { navigator.navigate(asDestination()) },
    )

    /**
     * The caller passes sectionIdentifier and index only for the analytics event. Neither affects
     * the destination, which depends on the slug alone.
     */
    private fun CuratedPlaylist.toHorizontalListItem(
        sectionIdentifier: String,
        index: Int,
    ) = HorizontalListItem(
        item = coverArtUrl,
        name = TextRef.string(name),
        onClick = {
            navigator.navigate(asDestination())
            analytics.recommendedCuratedPlaylistSelected(
                sectionIdentifier = sectionIdentifier,
                item = this,
                index = index,
            )
        },
    )

    /**
     * This when is an expression with no else branch, so a new FeaturedTopItem subtype fails to
     * compile until it gets a destination here.
     */
    private fun FeaturedTopItem.asDestination(): Direction = when (this) {
        is FeaturedTopItem.CuratedPlaylists -> CuratedPlaylistScreenDestination(slug)
        is FeaturedTopItem.LatestTracks -> LatestTracksScreenDestination
    }

    private fun BlendMetadata.asDestination(): Direction = BlendScreenDestination(slug)

    private fun Theme.asDestination(): Direction = ThemeScreenDestination(slug)

    /**
     * Genre and Mood open the same filtered music list and differ only in FilterType. The slug
     * value is the filter key and the name is shown as the label.
     */
    private fun Genre.asDestination(): Direction = FilteredMusicListScreenDestination(
        SearchFilter(
            type = FilterType.GENRE,
            value = slug.value,
            name = name,
        ),
    )

    private fun Mood.asDestination(): Direction = FilteredMusicListScreenDestination(
        SearchFilter(
            type = FilterType.MOOD,
            value = slug.value,
            name = name,
        ),
    )

    private fun SfxCategory.asDestination(): Direction = FilteredSFXListScreenDestination(
        SearchFilter(
            type = FilterType.GENRE,
            value = slug.value,
            name = name,
        ),
    )

    private fun CuratedPlaylist.asDestination(): Direction = CuratedPlaylistScreenDestination(slug)

    private data class ChannelRecommendations(
        val channel: Channel,
        val queue: Queue<ChannelRecommendedTracksContext, Track>,
    )
}
