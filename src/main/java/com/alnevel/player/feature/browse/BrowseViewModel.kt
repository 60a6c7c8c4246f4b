/*
 * Runs the browse screen. It loads genres, moods, themes and sound-effect categories at the same
 * time and turns them into one view state with callbacks for tabs, search, retry and video
 * picking. The private State flow is mapped into ViewState, and createPagerData gives null until
 * all four results are in. Init checks the search feature flag, starts a network watcher that
 * reloads after network errors, and starts the first load. Each tap handler sends the user to its
 * destination through the navigator.
 */
package com.alnevel.player.feature.browse

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.analytics.AppEvents
import com.alnevel.player.analytics.TrackScreenVisit
import com.alnevel.player.analytics.VideoType
import com.alnevel.player.analytics.interactors.VideoAnalyticsInteractor
import com.alnevel.player.app.Feature
import com.alnevel.player.app.GetLocalFeatureSetting
import com.alnevel.player.curatedplaylist.GetThemes
import com.alnevel.player.experiment.FeatureFlag
import com.alnevel.player.experiment.FeatureFlagVariationGroup
import com.alnevel.player.experiment.GetAssignment
import com.alnevel.player.feature.search.Tab
import com.alnevel.player.marketing.MaybeStartNotificationPermissionFlow
import com.alnevel.player.model.FilterType
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Genre
import com.alnevel.player.model.Mood
import com.alnevel.player.model.SearchFilter
import com.alnevel.player.model.SfxCategory
import com.alnevel.player.model.Theme
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.BrowseScreenDestination
import com.alnevel.player.navigation.destinations.FilteredMusicListScreenDestination
import com.alnevel.player.navigation.destinations.FilteredSFXListScreenDestination
import com.alnevel.player.navigation.destinations.FrameSelectScreenDestination
import com.alnevel.player.navigation.destinations.LegacySearchScreenDestination
import com.alnevel.player.navigation.destinations.SearchScreenDestination
import com.alnevel.player.navigation.destinations.ThemeScreenDestination
import com.alnevel.player.network.GetNetworkStatus
import com.alnevel.player.network.NetworkStatus
import com.alnevel.player.tracks.GetGenres
import com.alnevel.player.tracks.GetMoods
import com.alnevel.player.tracks.GetSFXCategories
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.combine
import com.alnevel.player.util.combineAsPair
import com.alnevel.player.util.mapState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class BrowseViewModel @Inject internal constructor(
    private val getGenres: GetGenres,
    private val getMoods: GetMoods,
    private val getThemes: GetThemes,
    private val getSFXCategories: GetSFXCategories,
    private val maybeStartNotificationPermissionFlow: MaybeStartNotificationPermissionFlow,
    private val navigator: Navigator,
    @Suppress("MemberVisibilityCanBePrivate") internal val trackScreenVisit: TrackScreenVisit,
    private val analytics: VideoAnalyticsInteractor,
    private val getNetworkStatus: GetNetworkStatus,
    private val getLocalFeatureSetting: GetLocalFeatureSetting,
    getAssignment: GetAssignment,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * This is written by a coroutine started in init, so it stays false until that lookup
     * finishes. A search tap before then goes to the legacy search screen.
     */
    private var searchRevampEnabled = false

    /**
     * pagerData is null while any of the four loads is still pending and holds a Failure when the
     * combined result failed. onMediaPickerResult defaults to a no-op.
     */
    data class ViewState(
        val pagerData: Result<PagerData, GatewayError>?,
        val onMediaPickerResult: (Uri?) -> Unit = {},
        val onClickSoundmatchIcon: (ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>) -> Unit,
        val onClickSearch: () -> Unit,
        val retry: () -> Unit,
        val onDisplayFailure: () -> Unit,
    )

    /**
     * initialTab always comes from the navigation args, while currentTab follows the user's taps.
     * onNewTab receives an index into BrowseTab.entries.
     */
    data class PagerData(
        val initialTab: BrowseTab,
        val currentTab: BrowseTab,
        val genres: List<BrowseGenre>,
        val moods: List<BrowseMood>,
        val themes: List<BrowseTheme>,
        val sfxCategories: List<BrowseSFX>,
        val onNewTab: (Int) -> Unit,
    )

    /**
     * Each result field is null while its request is pending, and reload sets all four back to
     * null before fetching again.
     */
    data class State(
        val genres: Result<List<Genre>, GatewayError>? = null,
        val moods: Result<List<Mood>, GatewayError>? = null,
        val themes: Result<List<Theme>, GatewayError>? = null,
        val sfxCategories: Result<List<SfxCategory>, GatewayError>? = null,
        val currentTab: BrowseTab,
    )

    /**
     * args.tab becomes PagerData.initialTab, and the same args are sent with the screen visit that
     * onDisplayFailure tracks.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    internal val args = BrowseScreenDestination.argsFrom(savedStateHandle)

    /**
     * currentTab starts at GENRES whatever args.tab holds. Only onClickTab changes it.
     */
    private val _state = MutableStateFlow(State(currentTab = BrowseTab.GENRES))

    /**
     * Every change to _state builds a fresh ViewState. The callbacks are rebuilt as well but
     * always point to the same methods.
     */
    val state: StateFlow<ViewState> = _state.mapState {
        ViewState(
            pagerData = createPagerData(
                it.currentTab,
                it.genres,
                it.moods,
                it.themes,
                it.sfxCategories,
            ),
            onMediaPickerResult = ::onMediaPickerResult,
            onClickSoundmatchIcon = { launcher -> onSoundmatchClick(launcher) },
            onClickSearch = ::onClickSearch,
            retry = ::reload,
            onDisplayFailure = {
                trackScreenVisit.invoke(
                    destination = BrowseScreenDestination,
                    args = args,
                )
            },
        )
    }

    private fun createPagerData(
        currentTab: BrowseTab,
        genres: Result<List<Genre>, GatewayError>?,
        moods: Result<List<Mood>, GatewayError>?,
        themes: Result<List<Theme>, GatewayError>?,
        sfxCategories: Result<List<SfxCategory>, GatewayError>?,
    ): Result<PagerData, GatewayError>? {
        // If only some lists have arrived, for example genres and moods but not themes, the result
        // is null and the screen still counts as loading.
        return if (genres == null || moods == null || themes == null || sfxCategories == null) {
            null
        } else {
            // combine merges the four Results, and a Failure is passed on unchanged as the pager
            // result.
            when (val result = combine(genres, moods, themes, sfxCategories)) {
                is Success -> {
                    val (genreList, moodList, themeList, sfxCategoryList) = result.success
                    Success(
                        PagerData(
                            initialTab = args.tab,
                            currentTab = currentTab,
                            genres = genreList.map { it.toView() },
                            moods = moodList.map { it.toView() },
                            themes = themeList.map { it.toView() },
                            sfxCategories = sfxCategoryList.map { it.toView() },
                            onNewTab = ::onClickTab,
                        ),
                    )
                }
                is Failure -> result
            }
        }
    }

    /**
     * A sound-effect category opens the filtered SFX list with its slug and name under
     * FilterType.GENRE.
     */
    private fun SfxCategory.toView() =
        BrowseSFX(name, slug, { navigator.navigate(FilteredSFXListScreenDestination(SearchFilter(FilterType.GENRE, slug.value, name))) }, coverArt)

    /**
     * A theme tap opens the theme screen by slug, and the whole Theme is handed to BrowseTheme.
     */
    private fun Theme.toView() =
        BrowseTheme(this, { navigator.navigate(ThemeScreenDestination(slug)) })

    private fun Mood.toView() =
        BrowseMood(name, slug, { navigator.navigate(FilteredMusicListScreenDestination(SearchFilter(FilterType.MOOD, slug.value, name))) }, coverArt)

    private fun Genre.toView() =
        BrowseGenre(name, slug, { navigator.navigate(FilteredMusicListScreenDestination(SearchFilter(FilterType.GENRE, slug.value, name))) }, coverArt)

    /**
     * The analytics event is sent before the picker opens. The picker shows only videos, and its
     * result comes back through onMediaPickerResult.
     */
    private fun onSoundmatchClick(launcher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>) {
        analytics.videoSelectorOpened(AppEvents.VideoSelectorOpened.Origin.SearchBar)
        launcher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly),
        )
    }

    /**
     * Both coroutines are launched first. reload() then clears the state at once and starts the
     * four fetches.
     */
    init {
        viewModelScope.launch {
            val isEnabledInLocalSettings = getLocalFeatureSetting.invoke(Feature.SEARCH).value
            val assignment = getAssignment.invoke(FeatureFlag.Search)

            // Revamped search is on only when the local setting is enabled and the experiment
            // assignment is TEST.
            searchRevampEnabled =
                isEnabledInLocalSettings && assignment == FeatureFlagVariationGroup.TEST
        }

        viewModelScope.launch {
            // This is true when any result that has arrived failed with GatewayError.Network.
            // Pending (null) results and other error types are ignored.
            val stateHasNetworkErrorFlow = _state.mapState {
                listOfNotNull(
                    it.genres, it.moods, it.themes, it.sfxCategories,
                ).mapNotNull { it.failure }.any { it is GatewayError.Network }
            }
            // When the status is Available and a network error is held, the lists are fetched
            // again. reload clears the results, so the error flag drops back to false until a new
            // failure arrives.
            getNetworkStatus.invoke().combineAsPair(stateHasNetworkErrorFlow).collectLatest { (status, hasNetworkError) ->
                if (status == NetworkStatus.Available && hasNetworkError) {
                    reload()
                }
            }
        }
        reload()
    }

    private fun onClickSearch() {
        // SOUND_EFFECTS maps to the SFX search tab. Every other tab maps to MUSIC, and so does a
        // null value while data is loading or has failed.
        val initialTab = state.value.pagerData?.success?.currentTab.let {
            when (it) {
                BrowseTab.SOUND_EFFECTS -> Tab.SFX
                else -> Tab.MUSIC
            }
        }

        // The flag read in init picks the revamped or the legacy search screen. Both get the same
        // initial tab.
        if (searchRevampEnabled) {
            navigator.navigate(
                destination = SearchScreenDestination(
                    initialTab = initialTab,
                ),
            )
        } else {
            navigator.navigate(
                destination = LegacySearchScreenDestination(
                    initialTab = initialTab,
                ),
            )
        }
    }

    private fun onClickTab(index: Int) {
        // The index must be within BrowseTab.entries, or the lookup throws
        // IndexOutOfBoundsException.
        val newTab = BrowseTab.entries[index]

        _state.update { it.copy(currentTab = newTab) }

        val newNavArgs = BrowseScreenDestination.NavArgs(newTab)
        // Each tab change is tracked as a new visit to the browse screen, with the new tab in its
        // args.
        trackScreenVisit(
            destination = BrowseScreenDestination,
            args = newNavArgs,
        )
    }

    private fun onMediaPickerResult(videoUri: Uri?) {
        // A null URI means the user closed the picker without choosing, so nothing is tracked and
        // nothing opens.
        videoUri ?: return

        // The same random UUID goes to analytics and to the frame-select screen, so both refer to
        // one video id.
        val filmEntityExternalId = UUID.randomUUID()
        analytics.videoSelectedForSoundmatch(
            videoId = filmEntityExternalId,
            videoType = VideoType.Uploaded,
            videoLength = null,
        )

        navigator.navigate(FrameSelectScreenDestination(videoUri, videoId = filmEntityExternalId))
    }

    /**
     * The screen calls this with its activity, which is handed to the notification-permission
     * flow.
     */
    fun onInit(activity: FragmentActivity) {
        maybeStartNotificationPermissionFlow(activity)
    }

    /**
     * Clears all loaded data and fetches genres, moods, themes and sfx categories again,
     * updating each part of the state as its result arrives.
     */
    private fun reload() {
        _state.update {
            it.copy(
                genres = null,
                moods = null,
                themes = null,
                sfxCategories = null,
            )
        }

        // The four fetches run as separate coroutines and may finish in any order. Each update
        // copies only its own field, so one result never overwrites another.
        viewModelScope.launch {
            val result = getGenres()
            _state.update { it.copy(genres = result) }
        }

        viewModelScope.launch {
            val result = getMoods()
            _state.update { it.copy(moods = result) }
        }

        viewModelScope.launch {
            val result = getThemes()
            _state.update { it.copy(themes = result) }
        }

        viewModelScope.launch {
            val result = getSFXCategories()
            _state.update { it.copy(sfxCategories = result) }
        }
    }
}
