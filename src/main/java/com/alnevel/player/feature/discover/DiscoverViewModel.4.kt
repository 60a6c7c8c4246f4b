package com.alnevel.player.feature.discover

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.analytics.interactors.SafelistingAnalyticsInteractor
import com.alnevel.player.analytics.interactors.TrackListAnalyticsData
import com.alnevel.player.analytics.interactors.static
import com.alnevel.player.model.Channel
import com.alnevel.player.model.ChannelRecommendedTracksContext
import com.alnevel.player.model.CuratedPlaylistContext
import com.alnevel.player.model.FeaturedTopItem
import com.alnevel.player.model.LatestTracksContext
import com.alnevel.player.model.Queue
import com.alnevel.player.model.TopSoundEffectsContext
import com.alnevel.player.model.Track
import com.alnevel.player.model.TrackListId
import com.alnevel.player.model.toQueue
import com.alnevel.player.personalization.GetBlends
import com.alnevel.player.player.PlayerState
import com.alnevel.player.player.ReadableAudioPlayer
import com.alnevel.player.player.TrackingAudioRemotePlayer
import com.alnevel.player.recommender.GetRecommendedTracksByChannel
import com.alnevel.player.safelisting.DismissSafelistingCTA
import com.alnevel.player.safelisting.ShowSafelistingCTA
import com.alnevel.player.tracks.GetTopSoundEffects
import com.alnevel.player.ui.CreateTrackViews
import com.alnevel.player.ui.widget.TrackView
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Success

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DiscoverViewModel(
    private val getTopSoundEffects: GetTopSoundEffects,
    private val getRecommendedTracksByChannel: GetRecommendedTracksByChannel,
    private val getBlends: GetBlends,
    private val audioRemotePlayer: TrackingAudioRemotePlayer,
    private val showSafelistingCTA: ShowSafelistingCTA,
    private val dismissSafelistingCTA: DismissSafelistingCTA,
    private val safelistingAnalytics: SafelistingAnalyticsInteractor,
    private val readableAudioPlayer: ReadableAudioPlayer,
    private val createTrackViews: CreateTrackViews,
) : ViewModel() {

    enum class SafelistingCTAState {
        ENABLED, DISABLED, DISMISSED
    }

    internal val _state = MutableStateFlow(State())

    private fun loadTopSoundEffects() {
        viewModelScope.launch {
            // Resetting to null marks this section as loading again before the fetch.
            _state.update { it.copy(topSoundEffects = null) }
            // Each load gets a fresh TrackListId, so repeated loads produce distinct queue
            // contexts.
            val result = when (val effects = getTopSoundEffects()) {
                is Success -> Success(effects.success.toQueue(context = TopSoundEffectsContext(id = TrackListId.new())))
                is Failure -> effects
            }
            _state.update { it.copy(topSoundEffects = result) }
        }
    }

    private fun loadYoutubeRecommendations() {
        viewModelScope.launch {
            _state.update { it.copy(youtubeRecommendations = null) }
            // Only the first two channels are shown
            val recommendations = when (val loaded = getRecommendedTracksByChannel(listOf(Channel.Type.YOUTUBE))) {
                is Success -> Success(loaded.success.take(2))
                is Failure -> loaded
            }
            // A Failure passes through unchanged. Each channel's tracks become their own queue,
            // with a context that carries the channel's type and title.
            val result = when (recommendations) {
                is Success -> Success(
                    recommendations.success
                        .map { recommendation ->
                            ChannelRecommendations(
                                channel = recommendation.channel,
                                queue = recommendation.tracks.toQueue(
                                    context = ChannelRecommendedTracksContext(
                                        type = recommendation.channel.type,
                                        title = recommendation.channel.title,
                                        id = TrackListId.new()
                                    )
                                )
                            )
                        }
                )
                is Failure -> recommendations
            }
            _state.update { it.copy(youtubeRecommendations = result) }
        }
    }

    private fun loadBlends() {
        viewModelScope.launch {
            _state.update { it.copy(blends = null) }
            val result = getBlends()
            _state.update { it.copy(blends = result) }
        }
    }

    private fun loadSafelistingCta() {
        viewModelScope.launch {
            val result = showSafelistingCTA()
            // On Failure the CTA state is left as it was.
            if (result is Success) {
                val isSafelistingCTAEnabled = result.success
                _state.update {
                    it.copy(
                        safelistingCTA = when {
                            // A dismissal outlasts any later fetch, so a refresh never shows the
                            // CTA again after the user dismissed it.
                            it.safelistingCTA == SafelistingCTAState.DISMISSED -> {
                                SafelistingCTAState.DISMISSED
                            }
                            isSafelistingCTAEnabled -> {
                                SafelistingCTAState.ENABLED
                            }
                            else -> SafelistingCTAState.DISABLED
                        }
                    )
                }

                if(isSafelistingCTAEnabled) {
                    safelistingAnalytics.discoverCTADisplayed()
                }
            }
        }
    }

    // Decided once all loadable data has arrived: successful when successes are at least as many as failures
    internal fun State.updateLoadingSuccessful(): State {
        // Once loadingSuccessful is true it is returned unchanged, so a later reload that fails
        // cannot switch it back.
        return when {
            loadingSuccessful -> this
            // A null entry means that load is still running, so nothing is decided until every
            // entry is a Success or a Failure.
            loadableData.any { it == null } -> this
            else -> {
                // A tie counts as success: 2 successes and 2 failures give true, 1 success and 2
                // failures give false.
                val successes = loadableData.count { it is Success }
                val failures = loadableData.count { it is Failure }
                copy(
                    loadingSuccessful = successes >= failures
                )
            }
        }
    }

    /**
     * Matching is by queue context. A curated playlist must also match by slug, while any
     * LatestTracks context matches the latest-tracks item.
     */
    private fun PlayerState.isPlaying(item: FeaturedTopItem): Boolean {
        return when (val ctx = queue?.context) {
            is CuratedPlaylistContext ->
                item is FeaturedTopItem.CuratedPlaylists && ctx.slug == item.slug
            is LatestTracksContext -> item is FeaturedTopItem.LatestTracks
            else -> false
        }
    }

    /**
     * Only YouTube channels are kept, and each becomes a platform entry with its title, web URL
     * and track views.
     */
    private fun List<ChannelRecommendations>.asViewModel(
        playerState: PlayerState,
        likedTrackIds: Set<Track.Id>,
    ): List<PlatformRecommendations> =
        filter { (channel, _) -> channel.type == Channel.Type.YOUTUBE }
            .map { (channel, queue) ->
                PlatformRecommendations(
                    channel.title,
                    channel.webUrl,
                    createTrackViews(
                        queue,
                        playerState,
                        likedTrackIds,
                        trackingData = TrackListAnalyticsData.static()
                    )
                )
            }

    private fun createTrackViews(
        queue: Queue<*, *>,
        playerState: PlayerState,
        likedTrackIds: Set<Track.Id>,
        trackingData: TrackListAnalyticsData,
    ): List<TrackView> {
        // The mapper gets this view model, so taps on a track view are routed back here.
        return createTrackViews
            .invoke(queue, playerState, trackViewMapper(likedTrackIds = likedTrackIds, viewModel = this, trackingData = trackingData))
    }

    private fun FeaturedTopItem.onClickPlay() {
        // If the player already holds this item's queue, only pause or resume it. Otherwise start
        // playback of the item from scratch.
        if (readableAudioPlayer.playerState.value.isPlaying(this)) {
            audioRemotePlayer.togglePlayback(
                AnalyticsConstants.TrackPlayed.PlayEventOrigin.COVER_BUTTON,
                AnalyticsConstants.TrackPaused.UIOrigin.COVER_BUTTON
            )
        } else {
            viewModelScope.launch {
                startPlayback(this@onClickPlay)
            }
        }
    }

    private fun onDismissSafelistingCTA() {
        viewModelScope.launch {
            dismissSafelistingCTA()
            // The state becomes DISMISSED only after dismissSafelistingCTA returns, and its result
            // is not checked.
            _state.update { it.copy(safelistingCTA = SafelistingCTAState.DISMISSED) }
            safelistingAnalytics.discoverCTADismissed()
        }
    }
}
