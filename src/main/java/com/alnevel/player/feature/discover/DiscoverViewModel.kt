package com.alnevel.player.feature.discover

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.analytics.interactors.DiscoverAnalyticsInteractor
import com.alnevel.player.analytics.interactors.SafelistingAnalyticsInteractor
import com.alnevel.player.app.GetLocalFeatureSetting
import com.alnevel.player.app.dialog.TriggerNewFeatureDialog
import com.alnevel.player.curatedplaylist.GetCuratedPlaylist
import com.alnevel.player.featured.GetFeaturedGenres
import com.alnevel.player.featured.GetFeaturedMoods
import com.alnevel.player.featured.GetFeaturedSFXCategories
import com.alnevel.player.featured.GetFeaturedThemes
import com.alnevel.player.featured.GetFeaturedTopItems
import com.alnevel.player.featured.GetRecommendedGenres
import com.alnevel.player.likedsounds.GetLikedTrackIds
import com.alnevel.player.model.GatewayError
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.network.GetNetworkStatus
import com.alnevel.player.personalization.GetBlends
import com.alnevel.player.personalization.GetRecommendedCuratedPlaylists
import com.alnevel.player.player.PlayTrack
import com.alnevel.player.player.ReadableAudioPlayer
import com.alnevel.player.player.TrackingAudioRemotePlayer
import com.alnevel.player.recommender.GetMoreOfWhatYouLike
import com.alnevel.player.recommender.GetRecommendedTracksByChannel
import com.alnevel.player.safelisting.DismissSafelistingCTA
import com.alnevel.player.safelisting.ShowSafelistingCTA
import com.alnevel.player.tracks.GetTopSoundEffects
import com.alnevel.player.tracks.SearchTracks
import com.alnevel.player.ui.CreateTrackViews
import com.alnevel.player.util.combineAsPair
import com.alnevel.player.util.mapState
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Sets up the view model's state flow from its injected dependencies and starts the background
// collectors that keep that state in step with likes, player state, network status and the
// new-feature dialog.
class DiscoverViewModel @Inject constructor(
    private val getFeaturedTopItems: GetFeaturedTopItems,
    private val getCuratedPlaylist: GetCuratedPlaylist,
    private val getMoreOfWhatYouLike: GetMoreOfWhatYouLike,
    private val getFeaturedThemes: GetFeaturedThemes,
    private val getFeaturedGenres: GetFeaturedGenres,
    private val getRecommendedGenres: GetRecommendedGenres,
    private val getFeaturedMoods: GetFeaturedMoods,
    private val getFeaturedSFXCategories: GetFeaturedSFXCategories,
    private val getLikedTrackIds: GetLikedTrackIds,
    private val getTopSoundEffects: GetTopSoundEffects,
    private val getRecommendedTracksByChannel: GetRecommendedTracksByChannel,
    private val getBlends: GetBlends,
    private val searchTracks: SearchTracks,
    private val audioRemotePlayer: TrackingAudioRemotePlayer,
    private val triggerNewFeatureDialog: TriggerNewFeatureDialog,
    private val showSafelistingCTA: ShowSafelistingCTA,
    private val dismissSafelistingCTA: DismissSafelistingCTA,
    private val safelistingAnalytics: SafelistingAnalyticsInteractor,
    private val playTrack: PlayTrack,
    private val getRecommendedCuratedPlaylists: GetRecommendedCuratedPlaylists,
    private val readableAudioPlayer: ReadableAudioPlayer,
    private val navigator: Navigator,
    private val createTrackViews: CreateTrackViews,
    private val analytics: DiscoverAnalyticsInteractor,
    private val getNetworkStatus: GetNetworkStatus,
    getLocalFeatureSetting: GetLocalFeatureSetting,
) : ViewModel() {

    // Seeded with the player's current state so the first emission is accurate before the
    // player-state collector below has run.
    private val _state = MutableStateFlow(State(playerState = readableAudioPlayer.playerState.value))

    val state: StateFlow<ViewState> = _state
        .mapState {
            // Branch order matters: a successful load always wins, and a network failure shows
            // Offline even while other loads are still pending (null).
            when {
                it.loadingSuccessful -> ViewState.Loaded(buildSections(it))
                it.loadableData.any { result -> result?.failure == GatewayError.Network } -> ViewState.Offline
                // A null entry means that load has not finished yet. When none is null and none
                // failed on the network, at least one other failure remains, so Error offers a
                // retry through loadAllData.
                it.loadableData.any { result -> result == null } -> ViewState.Loading
                else -> ViewState.Error { loadAllData() }
            }
        }

    init {
        loadAllData()
        viewModelScope.launch {
            getLikedTrackIds()
                .collect { ids -> _state.update { it.copy(likedTrackIds = ids) } }
        }
        viewModelScope.launch {
            readableAudioPlayer
                .playerState
                .collect { playerState ->
                    _state.update { it.copy(playerState = playerState) }
                }
        }
        // Reports each load failure to analytics only until loading succeeds. After that,
        // takeWhile completes the flow and ends this collector.
        viewModelScope.launch {
            _state
                .takeWhile { !it.loadingSuccessful }
                .collect { state ->
                    state.loadableData
                        .filterNotNull()
                        .firstOrNull { it.failure != null }
                        ?.failure
                        ?.let(::exceptionGateway)
                        ?.let { analytics(it) }
                }
        }
        viewModelScope.launch {
            // Reduced to a single boolean state flow, so only a change in the network-error flag
            // is emitted, not every likes or player update.
            val stateHasNetworkErrorFlow = _state
                .mapState { state -> state.loadableData.any { result -> result?.failure == GatewayError.Network } }
            // collectLatest drops work for stale pairs. A reload needs both a live connection and
            // a current network failure.
            getNetworkStatus()
                .combineAsPair(stateHasNetworkErrorFlow)
                .collectLatest { (connection, hasNetworkError) ->
                    // Reload once the connection is back after a network failure
                    if (connection && hasNetworkError) loadAllData()
                }
        }
        viewModelScope.launch {
            // The dialog is triggered half a second after creation. Because it runs in
            // viewModelScope, it is skipped if the view model is cleared sooner.
            delay(500)
            triggerNewFeatureDialog()
        }
    }

}
