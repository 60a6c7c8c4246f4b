/*
 * Builds the Discover screen from a single MutableStateFlow that holds each section's load result,
 * the liked track ids, the player state and the safelisting banner state. That state is turned
 * into a ViewState of Loading, Offline, Error or Loaded, and Loaded holds an ordered list of
 * Section values whose click lambdas are bound to this view model. Construction starts every
 * loader. Each loader writes null and then a Result into its own State field, and the derived
 * state settles once all eleven loadable fields are filled. Background collectors copy liked ids
 * and player state into the same flow, so sections rebuild whenever either changes. Clicks lead to
 * navigator destinations, to the audio player, or to analytics calls made next to navigation.
 */
package com.alnevel.player.feature.discover

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.R
import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.analytics.AppEvents
import com.alnevel.player.analytics.interactors.DiscoverAnalyticsInteractor
import com.alnevel.player.analytics.interactors.SafelistingAnalyticsInteractor
import com.alnevel.player.analytics.interactors.TrackListAnalyticsData
import com.alnevel.player.analytics.interactors.filterTracks
import com.alnevel.player.analytics.interactors.static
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
import com.alnevel.player.model.BlendMetadata
import com.alnevel.player.model.Channel
import com.alnevel.player.model.ChannelRecommendedTracksContext
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.CuratedPlaylist
import com.alnevel.player.model.CuratedPlaylistContext
import com.alnevel.player.model.CuratedPlaylistSlug
import com.alnevel.player.model.FeaturedTopItem
import com.alnevel.player.model.FilterType
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Genre
import com.alnevel.player.model.ImageUrl
import com.alnevel.player.model.LatestTracksContext
import com.alnevel.player.model.Mood
import com.alnevel.player.model.MoreOfWhatYouLikeContext
import com.alnevel.player.model.Queue
import com.alnevel.player.model.RecommendedCuratedPlaylistsMetadata
import com.alnevel.player.model.SearchFilter
import com.alnevel.player.model.SfxCategory
import com.alnevel.player.model.SortBy
import com.alnevel.player.model.SoundEffect
import com.alnevel.player.model.Theme
import com.alnevel.player.model.TopSoundEffectsContext
import com.alnevel.player.model.Track
import com.alnevel.player.model.TrackListId
import com.alnevel.player.model.WebUrl
import com.alnevel.player.model.toQueue
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.BlendScreenDestination
import com.alnevel.player.navigation.destinations.CuratedPlaylistScreenDestination
import com.alnevel.player.navigation.destinations.FilteredMusicListScreenDestination
import com.alnevel.player.navigation.destinations.FilteredSFXListScreenDestination
import com.alnevel.player.navigation.destinations.LatestTracksScreenDestination
import com.alnevel.player.navigation.destinations.LikedSoundsScreenDestination
import com.alnevel.player.navigation.destinations.SafelistedPlatformsScreenDestination
import com.alnevel.player.navigation.destinations.ThemeScreenDestination
import com.alnevel.player.network.GetNetworkStatus
import com.alnevel.player.personalization.GetBlends
import com.alnevel.player.personalization.GetRecommendedCuratedPlaylists
import com.alnevel.player.player.PlayTrack
import com.alnevel.player.player.PlayerState
import com.alnevel.player.player.ReadableAudioPlayer
import com.alnevel.player.player.TrackingAudioRemotePlayer
import com.alnevel.player.recommender.GetMoreOfWhatYouLike
import com.alnevel.player.recommender.GetRecommendedTracksByChannel
import com.alnevel.player.safelisting.DismissSafelistingCTA
import com.alnevel.player.safelisting.ShowSafelistingCTA
import com.alnevel.player.tracks.GetTopSoundEffects
import com.alnevel.player.tracks.SearchTracks
import com.alnevel.player.ui.CreateTrackViews
import com.alnevel.player.ui.widget.CoverPlayButtonData
import com.alnevel.player.ui.widget.HorizontalListItem
import com.alnevel.player.ui.widget.TrackView
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.combineAsPair
import com.alnevel.player.util.logWarn
import com.alnevel.player.util.mapState
import com.ioki.textref.TextRef
import com.ramcosta.composedestinations.spec.Direction
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Each use case feeds one Result-backed section through a matching load function. Navigation from
 * shortcuts and show-all actions goes through navigator.
 * Every data source comes in through the constructor, so tests can replace each one independently.
 */
// Sets up the view model's state flow from its injected dependencies and starts the background
// collectors that keep that state in step with likes, player state, network status and the
// new-feature dialog.
@HiltViewModel
class DiscoverViewModel @Inject internal constructor(
    private val getFeaturedTopItems: GetFeaturedTopItems,
    internal val getCuratedPlaylist: GetCuratedPlaylist,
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
    internal val searchTracks: SearchTracks,
    private val audioRemotePlayer: TrackingAudioRemotePlayer,
    private val triggerNewFeatureDialog: TriggerNewFeatureDialog,
    private val showSafelistingCTA: ShowSafelistingCTA,
    private val dismissSafelistingCTA: DismissSafelistingCTA,
    private val safelistingAnalytics: SafelistingAnalyticsInteractor,
    internal val playTrack: PlayTrack,
    private val getRecommendedCuratedPlaylists: GetRecommendedCuratedPlaylists,
    private val readableAudioPlayer: ReadableAudioPlayer,
    internal val navigator: Navigator,
    private val createTrackViews: CreateTrackViews,
    private val analytics: DiscoverAnalyticsInteractor,
    private val getNetworkStatus: GetNetworkStatus,
    getLocalFeatureSetting: GetLocalFeatureSetting,
) : ViewModel() {

    // Seeded with the player's current value so the first emission already has the playerState
    // that State requires. Every other field keeps its default, so all loadable results are null
    // until their loaders finish.
    internal val _state = MutableStateFlow(State(playerState = readableAudioPlayer.playerState.value))

    // Recomputed on every change of _state, so buildSections runs again, with every click lambda
    // rebuilt, whenever liked ids or the player state change, not only when a section loads.
    val state: StateFlow<ViewState> = _state
        .mapState {
            // The order of the branches matters. The success flag wins over everything else, and a
            // network failure in any section shows Offline even while other sections are still
            // null. Example: eight sections loaded, one of them a Network failure, two still null
            // gives Offline, not Loading. Error is reached only when every field is filled, none
            // failed with Network, and loadingSuccessful is still false.
            when {
                // While loadingSuccessful is true, reloads that put fields back to null or store
                // failures still render as Loaded; addIf then shows those sections as Error
                // sections.
                it.loadingSuccessful -> ViewState.Loaded(buildSections(it))
                it.loadableData.any { result -> result?.failure == GatewayError.Network } -> ViewState.Offline
                // Reached only when no section holds a Network failure but at least one is still
                // null. With all eleven filled and no success flag, the else branch offers a retry
                // that reloads the whole screen.
                it.loadableData.any { result -> result == null } -> ViewState.Loading
                else -> ViewState.Error { loadAllData() }
            }
        }

    // Every loader and collector started here runs in viewModelScope, so all of them are cancelled
    // when the view model is cleared.
    init {
        loadAllData()
        viewModelScope.launch {
            // Each emission replaces the whole liked-id set. buildShortcuts and the track views
            // both read this set, so liking a first track makes the liked sounds shortcut appear
            // on the next rebuild.
            getLikedTrackIds()
                .collect { ids -> _state.update { it.copy(likedTrackIds = ids) } }
        }
        viewModelScope.launch {
            // Mirrors every player state change into State so that play buttons and track views
            // are rebuilt. FeaturedTopItem clicks do not use this copy; they read the player's
            // live value at click time.
            readableAudioPlayer
                .playerState
                .collect { playerState ->
                    _state.update { it.copy(playerState = playerState) }
                }
        }
        // Logs each load failure only until loading succeeds. After that, takeWhile completes
        // the flow and ends this collector.
        viewModelScope.launch {
            // For each emission, only the first failure in loadableData order is logged. Changes
            // to likes or player state also emit, so the same failure can be logged again on each
            // of those emissions.
            _state
                .takeWhile { !it.loadingSuccessful }
                .collect { state ->
                    state.loadableData
                        .filterNotNull()
                        .firstOrNull { it.failure != null }
                        ?.failure
                        ?.let { logWarn("DiscoverViewModel", "A Discover section failed to load: $it") }
                }
        }
        // Every State emission is handed to this collector object, including emissions caused only
        // by likes or player changes.
        viewModelScope.launch { _state.collect(LoadingSuccessfulCollector(this@DiscoverViewModel)) }
        viewModelScope.launch {
            // True while any loadable section holds a GatewayError.Network failure; other failure
            // kinds do not count.
            val stateHasNetworkErrorFlow = _state
                .mapState { state -> state.loadableData.any { result -> result?.failure == GatewayError.Network } }
            // A fresh NetworkAvailabilityHandler is built for each network/error pair.
            // collectLatest cancels the handling of the previous pair when a newer one arrives.
            getNetworkStatus()
                .combineAsPair(stateHasNetworkErrorFlow)
                .collectLatest { NetworkAvailabilityHandler(this@DiscoverViewModel)(it) }
        }
        viewModelScope.launch {
            // Runs in its own coroutine, so the half-second wait before triggering the new-feature
            // dialog holds up none of the loaders or collectors.
            delay(500)
            triggerNewFeatureDialog()
        }
    }

    // State for the safelisting call-to-action banner. State holds null until showSafelistingCTA
    // succeeds, and null renders as hidden, the same as DISABLED.
    enum class SafelistingCTAState {
        ENABLED,
        DISABLED,
        DISMISSED,
    }

    // Sections are emitted in a fixed order: featured top, blends, more of what you like,
    // recommended genres, safelisting banner, featured themes, YouTube, recommended curated
    // playlists, featured genres, moods, top sound effects, SFX categories, shortcuts. The banner
    // and the shortcuts are always added. The others follow addIf's rules, and themes and featured
    // genres also depend on the sections that replace them.
    private fun buildSections(state: State): List<Section> =
        buildList {
            // Each section's retry lambda reloads only that one section, unlike the whole-screen
            // retry carried by ViewState.Error.
            addIfNotEmpty(
                sections = this,
                data = state.featuredTopItems,
                onErrorClickRetry = { loadFeaturedTopItems() },
            ) {
                // Every item receives the same playerState so its cover button can show whether
                // that item's queue is the one currently playing.
                Section.FeaturedTop(items = it.map { featuredItem -> featuredItem.toHorizontalListItem(state.playerState) })
            }

            addIfNotEmpty(
                sections = this,
                data = state.blends,
                onErrorClickRetry = { loadBlends() },
            ) {
                // Blend items carry no play button; a tap opens the blend screen for the blend's
                // slug.
                Section.Blends(items = it.map { blendMetadata -> blendMetadata.toHorizontalListItem() })
            }


            addIfNotEmpty(
                sections = this,
                data = state.moreOfWhatYouLike,
                onErrorClickRetry = { loadMoreOfWhatYouLike() },
            ) {
                // These track views use static tracking data, while top sound effects pass
                // trend-sorted filter data instead.
                Section.MoreOfWhatYouLike(
                    items = createTrackViews(
                        queue = it,
                        playerState = state.playerState,
                        likedTrackIds = state.likedTrackIds,
                        trackingData = TrackListAnalyticsData.static(),
                    ),
                )
            }

            addIfNotEmpty(
                sections = this,
                data = state.recommendedGenres,
                onErrorClickRetry = { loadRecommendedGenres() },
            ) {
                // The index given to each item is its position in this list. It travels with the
                // genreSelected analytics call when the item is clicked.
                Section.RecommendedGenres(
                    items = it.mapIndexed { index, genre ->
                        genre.toHorizontalListItem(
                            category = AppEvents.GridItemSelected.GridCategory.RECOMMENDED,
                            index = index,
                        )
                    },
                    onClickViewAll = NavigateToAllGenresFromRecommended(this@DiscoverViewModel),
                )
            }

            // This section is always added, even when hidden. Only ENABLED makes it visible.
            // DISABLED and DISMISSED both yield visible = false.
            add(
                Section.SafelistingCTA(
                    visible = state.safelistingCTA == SafelistingCTAState.ENABLED,
                    onClick = { onClickSafelistingCTA() },
                    onDismiss = { onDismissSafelistingCTA() },
                )
            )

            // FEATURED THEMES
            // Only shown when there are no recommended curated playlists
            if ((state.recommendedCuratedPlaylists?.success ?: emptyList()).isEmpty()) {

                // A null or failed recommended-playlists result counts as empty here. Themes
                // therefore appear while playlists are loading or after they fail, and the next
                // rebuild drops themes once a non-empty playlist result arrives.
                addIfNotEmpty(
                    sections = this,
                    data = state.featuredThemes,
                    onErrorClickRetry = { loadFeaturedThemes() },
                ) {
                    Section.FeaturedThemes(
                        items = it.map { theme -> theme.toHorizontalListItem() },
                        onClickViewAll = NavigateToAllThemes(this@DiscoverViewModel),
                    )
                }
            }
            // YOUTUBE RECOMMENDATIONS
            addIfNotEmpty(
                sections = this,
                data = state.youtubeRecommendations,
                onErrorClickRetry = { loadYoutubeRecommendations() },
            ) { tracks ->
                Section.YoutubeRecommendations(
                    title = TextRef.pluralsRes(
                        R.plurals.screen_discover_youtube_recommendations_title,
                        tracks.size,
                    ),
                    items = tracks.asViewModel(state.playerState, state.likedTrackIds),
                )
            }

            // RECOMMENDED CURATED PLAYLISTS
            addIfNotEmpty(
                sections = this,
                data = state.recommendedCuratedPlaylists,
                onErrorClickRetry = { loadRecommendedCuratedPlaylists() },
            ) {
                // Each recommendation becomes one titled row. The playlist index restarts at 0 in
                // every row and is sent with that row's sectionSlug when a playlist is clicked.
                Section.RecommendedCuratedPlaylists(
                    items = it.map { recommendation ->
                        CuratedPlaylistRecommendation(
                            title = TextRef.string(recommendation.displayName),
                            subtitle = TextRef.stringRes(R.string.screen_discover_recommended_curated_playlists_subtitle),
                            playlists = recommendation.curatedPlaylists.mapIndexed { index, playlist ->
                                playlist.toHorizontalListItem(
                                    sectionIdentifier = recommendation.sectionSlug,
                                    index = index,
                                )
                            },
                        )
                    },
                )
            }

            // FEATURED GENRES
            // Only shown when there are no recommended genres
            if ((state.recommendedGenres?.success ?: emptyList()).isEmpty()) {
                // Added only while recommended genres are null, failed or empty. A failed
                // recommended-genres result therefore yields both a retry Error section and this
                // featured genres row.
                addIfNotEmpty(
                    sections = this,
                    data = state.featuredGenres,
                    onErrorClickRetry = { loadFeaturedGenres() },
                ) {
                    Section.FeaturedGenres(
                        items = it.mapIndexed { index, genre ->
                            genre.toHorizontalListItem(
                                category = AppEvents.GridItemSelected.GridCategory.FEATURED,
                                index = index,
                            )
                        },
                        onClickViewAll = NavigateToAllGenresFromFeatured(this@DiscoverViewModel),
                    )
                }
            }

            // FEATURED MOODS
            addIfNotEmpty(
                sections = this,
                data = state.featuredMoods,
                onErrorClickRetry = { loadFeaturedMoods() },
            ) {
                Section.FeaturedMoods(
                    items = it.map { mood -> mood.toHorizontalListItem() },
                    onClickViewAll = NavigateToAllMoods(this@DiscoverViewModel),
                )
            }

            // TOP SOUND EFFECTS
            addIfNotEmpty(
                sections = this,
                data = state.topSoundEffects,
                onErrorClickRetry = { loadTopSoundEffects() },
            ) {
                // The queue stored by loadTopSoundEffects is reused on every rebuild, so its
                // TrackListId stays the same until the section is reloaded.
                Section.TopSoundEffects(
                    items = createTrackViews(
                        queue = it,
                        playerState = state.playerState,
                        likedTrackIds = state.likedTrackIds,
                        trackingData = TrackListAnalyticsData.filterTracks(emptySet(), SortBy.TREND),
                    ),
                )
            }


            // SFX CATEGORIES
            addIfNotEmpty(
                sections = this,
                data = state.featuredSfxCategories,
                onErrorClickRetry = { loadFeaturedSFXCategories() },
            ) {
                Section.FeaturedSfxCategories(
                    items = it.map { sfxCategory -> sfxCategory.toHorizontalListItem() },
                    onClickViewAll = NavigateToAllSoundEffects(this@DiscoverViewModel),
                )
            }

            // SHORTCUTS
            add(Section.Shortcuts(items = buildShortcuts(state)))
        }

    // Three shortcuts are always present. A fourth, liked sounds, is appended last only when at
    // least one liked track id is known, so the row holds 3 or 4 items.
    private fun buildShortcuts(state: State): List<Shortcut> =
        buildList {
            add(
                element = Shortcut(
                    title = TextRef.stringRes(R.string.screen_discover_shortcuts_staff_picks),
                    onClick = {
                        navigator.navigate(
                            CuratedPlaylistScreenDestination(
                                slug = CuratedPlaylistSlug.STAFF_PICKS
                            )
                        )
                    }
                ),
            )
            add(
                element = Shortcut(
                    title = TextRef.stringRes(R.string.screen_discover_shortcuts_latest_tracks),
                    onClick = {
                        navigator.navigate(
                            LatestTracksScreenDestination
                        )
                    },
                ),
            )
            add(
                element = Shortcut(
                    title = TextRef.stringRes(R.string.screen_discover_shortcuts_now_trending),
                    onClick = {
                        navigator.navigate(
                            CuratedPlaylistScreenDestination(
                                slug = CuratedPlaylistSlug.NOW_TRENDING
                            )
                        )
                    },
                ),
            )
            if (state.likedTrackIds.isNotEmpty()) {
                add(
                    element = Shortcut(
                        title = TextRef.stringRes(R.string.screen_discover_shortcuts_liked_sounds),
                        onClick = {
                            navigator.navigate(
                                LikedSoundsScreenDestination
                            )
                        },
                    ),
                )
            }
        }

    // Restricts addIf to list-typed results and uses non-emptiness as the condition. A successful
    // but empty list adds no section at all, neither an empty row nor an error. Queue results also
    // pass through here, which the T : List<V> bound only allows because Queue is a List.
    private fun <T : List<V>, V> addIfNotEmpty(
        sections: MutableList<Section>,
        data: Result<T, GatewayError>?,
        onErrorClickRetry: () -> Unit,
        block: (items: T) -> Section,
    ) = addIf(
        sections = sections,
        data = data,
        onErrorClickRetry = onErrorClickRetry,
        condition = List<*>::isNotEmpty,
        block = block,
    )

    // Maps the three result cases to sections. Null, still loading, gives an Error with no retry
    // action. Failure gives an Error whose retry reloads only that section. Success adds block's
    // section only when condition holds. Example: featuredMoods = Success(emptyList()) adds
    // nothing; a Failure adds Section.Error with loadFeaturedMoods as its retry.
    private fun <T> addIf(
        sections: MutableList<Section>,
        data: Result<T, GatewayError>?,
        onErrorClickRetry: () -> Unit,
        condition: T.() -> Boolean,
        block: (items: T) -> Section,
    ) {
        when (data) {
            null -> {
                // After loadingSuccessful is set, a reloading section shows as this retry-less
                // Error until its new result arrives.
                sections.add(Section.Error(onClickRetry = null))
            }
            is Failure ->
                sections.add(Section.Error(onClickRetry = onErrorClickRetry))
            is Success ->
                if (data.success.condition()) {
                    sections.add(block(data.success))
                }
        }
    }

    // Launches twelve independent coroutines, one per loader, and waits for none of them. The
    // banner loader does not feed loadableData or the success count. Calling this again, as
    // ViewState.Error's retry does, sets each loadable field back to null at the start of its
    // coroutine.
    internal fun loadAllData() {
        loadSafelistingCta()
        loadFeaturedTopItems()
        loadMoreOfWhatYouLike()
        loadFeaturedThemes()
        loadFeaturedGenres()
        loadRecommendedGenres()
        loadFeaturedMoods()
        loadFeaturedSFXCategories()
        loadTopSoundEffects()
        loadYoutubeRecommendations()
        loadBlends()
        loadRecommendedCuratedPlaylists()
    }

    // Each loader clears its section of the state, fetches it and then stores the result.
    internal fun loadFeaturedTopItems() {
        viewModelScope.launch {
            // Resetting to null first puts the field back into the loading case, both for the
            // derived ViewState and for addIf. If the same loader runs twice at once, whichever
            // response arrives later is the one stored.
            _state.update { it.copy(featuredTopItems = null) }
            val response = getFeaturedTopItems()
            _state.update { it.copy(featuredTopItems = response) }
        }
    }

    internal fun loadMoreOfWhatYouLike() {
        viewModelScope.launch {
            _state.update { it.copy(moreOfWhatYouLike = null) }
            val tracks = getMoreOfWhatYouLike()
            // A Success is rewrapped as a queue with a new TrackListId on every load, while a
            // Failure is passed on unchanged.
            val response = when (tracks) {
                is Success -> Success(
                    tracks.success.toQueue(context = MoreOfWhatYouLikeContext(TrackListId.new()))
                )
                is Failure -> tracks
            }

            _state.update { it.copy(moreOfWhatYouLike = response) }
        }
    }

    internal fun loadRecommendedCuratedPlaylists() {
        viewModelScope.launch {
            _state.update { it.copy(recommendedCuratedPlaylists = null) }
            val response = getRecommendedCuratedPlaylists()
            _state.update { it.copy(recommendedCuratedPlaylists = response) }
        }
    }

    internal fun loadFeaturedThemes() {
        viewModelScope.launch {
            _state.update { it.copy(featuredThemes = null) }
            val response = getFeaturedThemes()
            _state.update { it.copy(featuredThemes = response) }
        }
    }

    internal fun loadFeaturedGenres() {
        viewModelScope.launch {
            _state.update { it.copy(featuredGenres = null) }
            val response = getFeaturedGenres()
            _state.update { it.copy(featuredGenres = response) }
        }
    }

    internal fun loadRecommendedGenres() {
        viewModelScope.launch {
            _state.update { it.copy(recommendedGenres = null) }
            val response = getRecommendedGenres()
            _state.update { it.copy(recommendedGenres = response) }
        }
    }

    internal fun loadFeaturedMoods() {
        viewModelScope.launch {
            _state.update { it.copy(featuredMoods = null) }
            val response = getFeaturedMoods()
            _state.update { it.copy(featuredMoods = response) }
        }
    }

    internal fun loadFeaturedSFXCategories() {
        viewModelScope.launch {
            _state.update { it.copy(featuredSfxCategories = null) }
            val response = getFeaturedSFXCategories()
            _state.update { it.copy(featuredSfxCategories = response) }
        }
    }

    internal fun loadTopSoundEffects() {
        viewModelScope.launch {
            _state.update { it.copy(topSoundEffects = null) }
            // Same wrapping as for more of what you like, but with a TopSoundEffectsContext, so
            // each reload also gets a new list id.
            val result = when (val effects = getTopSoundEffects()) {
                is Success -> Success(effects.success.toQueue(context = TopSoundEffectsContext(trackListId = TrackListId.new())))
                is Failure -> effects
            }
            _state.update { it.copy(topSoundEffects = result) }
        }
    }

    // Only YouTube channels are requested, and only the first two returned are kept. The plural
    // count in the section title is therefore the number of channels, 1 or 2 once the empty case
    // is skipped by addIfNotEmpty, not the number of tracks.
    internal fun loadYoutubeRecommendations() {
        viewModelScope.launch {
            _state.update { it.copy(youtubeRecommendations = null) }
            // Only the first two channels are shown
            val recommendations = when (val loaded = getRecommendedTracksByChannel(listOf(Channel.Type.YOUTUBE))) {
                is Success -> Success(loaded.success.take(2))
                is Failure -> loaded
            }
            // Each kept channel gets its own queue whose context carries the channel's type and
            // title plus a fresh TrackListId, so tracks from different channels never share one
            // queue.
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
                                        trackListId = TrackListId.new()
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

    internal fun loadBlends() {
        viewModelScope.launch {
            _state.update { it.copy(blends = null) }
            val result = getBlends()
            _state.update { it.copy(blends = result) }
        }
    }

    // Unlike the other loaders, this one does not reset its field and ignores failures, leaving
    // the previous banner state (null at first) in place. DISMISSED is kept over a fresh answer,
    // so a dismissal made before the answer arrives is not undone. Example: DISMISSED with
    // Success(true) stays DISMISSED, while null with Success(false) becomes DISABLED.
    private fun loadSafelistingCta() {
        viewModelScope.launch {
            val result = showSafelistingCTA()
            if (result is Success) {
                val isSafelistingCTAEnabled = result.success
                _state.update {
                    it.copy(
                        safelistingCTA = when {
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

                // The displayed event depends on the use case's answer, not on the state just
                // written.
                if(isSafelistingCTAEnabled) {
                    safelistingAnalytics.discoverCTADisplayed()
                }
            }
        }
    }

    // Decided once all loadable data has arrived: successful when successes are at least as many as failures
    internal fun State.updateLoadingSuccessful(): State {
        // Once true, the flag is never cleared here, and nothing is decided while any field is
        // null. Example with the eleven loadable fields: 6 successes and 5 failures gives true,
        // and 5 successes and 6 failures gives false. Every entry is a Success or a Failure at
        // this point, so the two counts add up to 11.
        return when {
            loadingSuccessful -> this
            loadableData.any { it == null } -> this
            else -> {
                val successes = loadableData.count { it is Success }
                val failures = loadableData.count { it is Failure }
                copy(
                    loadingSuccessful = successes >= failures
                )
            }
        }
    }

    // Matches an item to the current queue by its context. A curated playlist item matches only a
    // CuratedPlaylistContext with the same slug, the latest-tracks item matches any
    // LatestTracksContext, and no queue or any other context gives false. It says nothing about
    // whether audio is paused or playing.
    private fun PlayerState.isPlaying(item: FeaturedTopItem): Boolean {
        return when (val ctx = queue?.context) {
            is CuratedPlaylistContext ->
                item is FeaturedTopItem.CuratedPlaylists && ctx.slug == item.slug
            is LatestTracksContext -> item is FeaturedTopItem.LatestTracks
            else -> false
        }
    }

    // Drops any channel whose type is not YouTube, then turns each remaining channel's queue into
    // track views under the channel's title and web URL.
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

    // Shares its name with the injected CreateTrackViews property, which is the one invoked here.
    // The liked ids, this view model and the tracking data are bundled into a
    // DiscoverViewModelTrackViews as its third argument.
    private fun createTrackViews(
        queue: Queue<*, *>,
        playerState: PlayerState,
        likedTrackIds: Set<Track.Id>,
        trackingData: TrackListAnalyticsData,
    ): List<TrackView> {
        return createTrackViews
            .invoke(queue, playerState, DiscoverViewModelTrackViews(likedTrackIds = likedTrackIds, model = this, trackingData = trackingData))
    }

    // If this item's queue is current, whether playing or paused, the tap toggles playback with
    // cover-button origins. Otherwise playFeaturedItem starts the item in a new coroutine. The
    // check reads the player's live value, not the playerState the item was built with.
    private fun FeaturedTopItem.onClickPlay() {
        if (readableAudioPlayer.playerState.value.isPlaying(this)) {
            audioRemotePlayer.togglePlayback(
                AnalyticsConstants.TrackPlayed.PlayEventOrigin.COVER_BUTTON,
                AnalyticsConstants.TrackPaused.UIOrigin.COVER_BUTTON
            )
        } else {
            viewModelScope.launch {
                playFeaturedItem(this@onClickPlay)
            }
        }
    }

    // Setting DISMISSED hides the banner, and loadSafelistingCta keeps that value on any later
    // reload.
    internal fun onDismissSafelistingCTA() {
        viewModelScope.launch {
            dismissSafelistingCTA()
            _state.update { it.copy(safelistingCTA = SafelistingCTAState.DISMISSED) }
            safelistingAnalytics.discoverCTADismissed()
        }
    }

    // Takes the same dismissal steps as onDismissSafelistingCTA but logs a followed event instead.
    // It navigates last, so the safelisted platforms screen opens only after dismissSafelistingCTA
    // has returned and the banner is hidden.
    fun onClickSafelistingCTA() {
        viewModelScope.launch {
            dismissSafelistingCTA()

            _state.update { state ->
                state.copy(
                    safelistingCTA = SafelistingCTAState.DISMISSED,
                )
            }

            safelistingAnalytics.discoverCTAFollowed()

            navigator.navigate(SafelistedPlatformsScreenDestination)
        }
    }

    // Two different isPlaying checks are combined here. The PlayerState property says whether
    // audio is playing, and the extension above says whether this item's queue is current; only
    // both together show the cover as playing.
    private fun FeaturedTopItem.toHorizontalListItem(playerState: PlayerState) =
        HorizontalListItem(
            // The cover is flagged only for the "now trending" curated playlist
            imageSource = Section.CoverArtsListItem(
                CoverArtUrls(coverArtUrl),
                this is FeaturedTopItem.CuratedPlaylists && slug == CuratedPlaylistSlug.NOW_TRENDING,
            ),
            title = TextRef.string(title),
            subtitle = TextRef.string(subtitle),
            playButton = CoverPlayButtonData(
                isPlaying = playerState.isPlaying && playerState.isPlaying(this),
                onClick = { onClickPlay() },
            ),
            onClick = { navigator.navigate(asDestination()) },
        )

    private fun BlendMetadata.toHorizontalListItem() = HorizontalListItem(
        imageSource = coverArt,
        title = TextRef.string(title),
        onClick = { navigator.navigate(asDestination()) },
    )

    // playlistCount is passed twice: once to choose the plural form and once as the format
    // argument. Example: 3 playlists selects the plural quantity for 3 and inserts 3 into the
    // text.
    private fun Theme.toHorizontalListItem() = HorizontalListItem(
        imageSource = coverArtUrls,
        title = TextRef.string(name),
        subtitle = TextRef.pluralsRes(
            R.plurals.general_amount_playlists,
            playlistCount,
            playlistCount,
        ),
        onClick = { navigator.navigate(asDestination()) },
    )

    // Navigation happens before the analytics call. category records whether the tap came from the
    // recommended row or the featured genre row.
    private fun Genre.toHorizontalListItem(
        category: AppEvents.GridItemSelected.GridCategory,
        index: Int,
    ) = HorizontalListItem(
        imageSource = coverArt,
        title = TextRef.string(name),
        onClick = {
            navigator.navigate(asDestination())
            analytics.genreSelected(
                category = category,
                slug = slug,
                index = index,
            )
        },
    )

    private fun Mood.toHorizontalListItem() = HorizontalListItem(
        imageSource = coverArt,
        title = TextRef.string(name),
        onClick = { navigator.navigate(asDestination()) },
    )

    private fun SfxCategory.toHorizontalListItem() = HorizontalListItem(
        imageSource = coverArt,
        title = TextRef.string(name),
        onClick = { navigator.navigate(asDestination()) },
    )

    // sectionIdentifier is the slug of the recommendation row this playlist sits in, and index is
    // its position within that row.
    private fun CuratedPlaylist.toHorizontalListItem(
        sectionIdentifier: String,
        index: Int,
    ) = HorizontalListItem(
        imageSource = coverArtUrl,
        title = TextRef.string(name),
        onClick = {
            navigator.navigate(asDestination())
            analytics.recommendedCuratedPlaylistSelected(
                sectionIdentifier = sectionIdentifier,
                playlist = this,
                index = index,
            )
        },
    )

    // The when has no else branch, so it stays exhaustive over the FeaturedTopItem kinds. A new
    // kind would fail to compile here until it is given a destination.
    private fun FeaturedTopItem.asDestination(): Direction = when (this) {
        is FeaturedTopItem.CuratedPlaylists -> CuratedPlaylistScreenDestination(slug)
        is FeaturedTopItem.LatestTracks -> LatestTracksScreenDestination
    }

    private fun BlendMetadata.asDestination(): Direction = BlendScreenDestination(slug)

    private fun Theme.asDestination(): Direction = ThemeScreenDestination(slug)

    // Genres and moods both open the filtered music list and differ only in FilterType; the slug's
    // value is passed as a plain string.
    private fun Genre.asDestination(): Direction = FilteredMusicListScreenDestination(
        SearchFilter(
            type = FilterType.GENRE,
            slug = slug.value,
            name = name,
        ),
    )

    private fun Mood.asDestination(): Direction = FilteredMusicListScreenDestination(
        SearchFilter(
            type = FilterType.MOOD,
            slug = slug.value,
            name = name,
        ),
    )

    // Sound effect categories open the SFX list screen rather than the music list.
    private fun SfxCategory.asDestination(): Direction = FilteredSFXListScreenDestination(
        SearchFilter(
            type = FilterType.GENRE,
            slug = slug.value,
            name = name,
        ),
    )

    private fun CuratedPlaylist.asDestination(): Direction = CuratedPlaylistScreenDestination(slug)

    // Pairs a channel with a queue of its tracks; asViewModel destructures it as (channel, queue).
    internal data class ChannelRecommendations(
        val channel: Channel,
        val queue: Queue<ChannelRecommendedTracksContext, Track>,
    )

    data class CuratedPlaylistRecommendation(
        val title: TextRef,
        val subtitle: TextRef,
        val playlists: List<HorizontalListItem<ImageUrl>>,
    )

    // title and url come from the channel, and tracks are the views built from that channel's
    // queue.
    data class PlatformRecommendations(
        val title: String,
        val url: WebUrl,
        val tracks: List<TrackView>
    )

    // Each subtype is one row of the Discover screen. CoverArtsListItem is nested here but does
    // not implement Section; it is the image payload of featured top items.
    sealed interface Section {

        // onClickRetry is null while the section is still loading and set once it has failed, as
        // decided in addIf.
        data class Error(
            val onClickRetry: (() -> Unit)?,
        ) : Section

        data class CoverArtsListItem(
            val coverArtUrls: CoverArtUrls,
            val isNowTrending: Boolean,
        )

        data class FeaturedTop(
            val items: List<HorizontalListItem<CoverArtsListItem>>,
        ) : Section

        data class Blends(
            val items: List<HorizontalListItem<CoverArtUrls>>,
        ) : Section

        data class FeaturedSfxCategories(
            val items: List<HorizontalListItem<CoverArtUrls?>>,
            val onClickViewAll: (() -> Unit),
        ) : Section

        data class FeaturedMoods(
            val items: List<HorizontalListItem<CoverArtUrls?>>,
            val onClickViewAll: (() -> Unit),
        ) : Section

        data class FeaturedThemes(
            val items: List<HorizontalListItem<CoverArtUrls>>,
            val onClickViewAll: (() -> Unit),
        ) : Section

        data class FeaturedGenres(
            val items: List<HorizontalListItem<CoverArtUrls?>>,
            val onClickViewAll: (() -> Unit),
        ) : Section

        data class Shortcuts(val items: List<Shortcut>) : Section
        data class YoutubeRecommendations(
            val title: TextRef,
            val items: List<PlatformRecommendations>,
        ) : Section
        // Holds TrackViews built during a rebuild, so their liked and playing state only changes
        // when buildSections runs again.
        data class MoreOfWhatYouLike(val items: List<TrackView>) : Section
        data class SafelistingCTA(
            val visible: Boolean,
            val onClick: () -> Unit,
            val onDismiss: () -> Unit,
        ) : Section
        data class RecommendedGenres(val items: List<HorizontalListItem<CoverArtUrls?>>, val onClickViewAll: () -> Unit) : Section
        data class TopSoundEffects(val items: List<TrackView>) : Section
        data class RecommendedCuratedPlaylists(val items: List<CuratedPlaylistRecommendation>) : Section
    }

    data class Shortcut(
        val title: TextRef,
        val onClick: () -> Unit,
    )

    // Result fields use null for loading, Failure for a failed load and Success for data.
    // likedTrackIds, safelistingCTA and playerState are left out of loadableData, so they never
    // affect the loading, offline, error or success decisions.
    internal data class State(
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

  // The Error variant's retry, as built in state, reloads every section through loadAllData, while
  // Loaded carries sections whose own retries reload one section each.
  sealed interface ViewState {
	object Loading : ViewState
	data object Offline : ViewState
	data class Error(val onClickRetry: () -> Unit) : ViewState
	data class Loaded(val sections: List<Section>) : ViewState
  }
}

