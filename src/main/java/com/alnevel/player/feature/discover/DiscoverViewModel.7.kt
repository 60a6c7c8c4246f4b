package com.alnevel.player.feature.discover

import androidx.lifecycle.ViewModel
import com.alnevel.player.model.BlendMetadata
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.FeaturedTopItem
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Genre
import com.alnevel.player.model.Mood
import com.alnevel.player.model.MoreOfWhatYouLikeContext
import com.alnevel.player.model.Queue
import com.alnevel.player.model.RecommendedCuratedPlaylistsMetadata
import com.alnevel.player.model.SfxCategory
import com.alnevel.player.model.SoundEffect
import com.alnevel.player.model.Theme
import com.alnevel.player.model.TopSoundEffectsContext
import com.alnevel.player.model.Track
import com.alnevel.player.player.PlayerState
import com.alnevel.player.ui.widget.HorizontalListItem
import com.alnevel.player.ui.widget.TrackView
import com.alnevel.player.util.Result
import com.ioki.textref.TextRef

internal class DiscoverViewModel : ViewModel() {

    /**
     * State holds this as nullable, and null means no value has been set yet.
     */
    enum class SafelistingCTAState { ENABLED, DISABLED, DISMISSED }

    /**
     * Section is a plain interface, not a sealed one, so a when over sections needs an else
     * branch.
     */
    interface Section {
        data class Shortcuts(val items: List<Shortcut>) : Section
        data class YoutubeRecommendations(
            val title: TextRef,
            val items: List<PlatformRecommendations>,
        ) : Section
        data class MoreOfWhatYouLike(val items: List<TrackView>) : Section
        /**
         * Visibility is a flag here, so the section can be present while hidden.
         */
        data class SafelistingCTA(
            val visible: Boolean,
            val onClick: () -> Unit,
            val onDismiss: () -> Unit,
        ) : Section
        data class RecommendedGenres(val items: List<HorizontalListItem<CoverArtUrls>>, val onClickViewAll: () -> Unit) : Section
        data class TopSoundEffects(val items: List<TrackView>) : Section
        data class RecommendedCuratedPlaylists(val items: List<CuratedPlaylistRecommendation>) : Section
    }

    data class Shortcut(
        val title: TextRef,
        val onClick: () -> Unit,
    )

    /**
     * Each Result field starts as null, meaning no response has arrived yet, and playerState has
     * no default, so it must always be passed. loadableData builds a fresh list on every read, so
     * a new loadable field must be added there too, or the screen can count as complete without
     * it. safelistingCTA, likedTrackIds and loadingSuccessful are not in that list.
     */
    private class State(
        val loadingSuccessful: Boolean = false,
        val likedTrackIds: Set<Track.Id> = emptySet(),
        val featuredTopItems: Result<List<FeaturedTopItem>, GatewayError>? = null,
        val moreOfWhatYouLike: Result<Queue<MoreOfWhatYouLikeContext, Track>, GatewayError>? = null,
        val safelistingCTA: SafelistingCTAState? = null,
        val featuredThemes: Result<List<Theme>, GatewayError>? = null,
        val featuredGenres: Result<List<Genre>, GatewayError>? = null,
        val recommendedGenres: Result<List<Genre>, GatewayError>? = null,
        val featuredMoods: Result<List<Mood>, GatewayError>? = null,
        val featuredSfxCategories: Result<List<SfxCategory>, GatewayError>? = null,
        val youtubeRecommendations: Result<List<ChannelRecommendations>, GatewayError>? = null,
        val topSoundEffects: Result<Queue<TopSoundEffectsContext, SoundEffect>, GatewayError>? = null,
        val recommendedCuratedPlaylists: Result<List<RecommendedCuratedPlaylistsMetadata>, GatewayError>? = null,
        val blends: Result<List<BlendMetadata>, GatewayError>? = null,
        val playerState: PlayerState,
    ) {
        // All results that have to be loaded before the screen is complete
        val loadableData: List<Result<List<Any>, GatewayError>?>
            get() = listOf(
                featuredTopItems,
                moreOfWhatYouLike,
                featuredThemes,
                featuredGenres,
                recommendedGenres,
                featuredMoods,
                featuredSfxCategories,
                youtubeRecommendations,
                topSoundEffects,
                recommendedCuratedPlaylists,
                blends,
            )
    }

}
