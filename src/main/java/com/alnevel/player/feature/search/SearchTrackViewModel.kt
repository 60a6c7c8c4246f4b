/*
 * Runs a track search screen in which each edit of the query is sent through `queries` to two
 * consumers: a debounced typeahead lookup, and a trimmed, de-duplicated stream that builds one
 * pager per distinct query. Every result lands in the single `state` flow, which the collectors
 * launched in `init` also fill with history for both tabs, player state and liked ids. `viewState`
 * maps each snapshot into the screen model, and `createSearchMainContent` chooses between
 * suggestions, typeahead, error, no results and the result list. A new pager first marks the load
 * as refreshing, then waits, and only after that becomes `activePager`; a further collector
 * refreshes that pager and mirrors its state.
 */
package com.alnevel.player.feature.search

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.focus.FocusState
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.R
import com.alnevel.player.analytics.AppEvents
import com.alnevel.player.analytics.TrackScreenVisit
import com.alnevel.player.analytics.VideoType
import com.alnevel.player.analytics.interactors.SearchAnalyticsInteractor
import com.alnevel.player.analytics.interactors.TrackListAnalyticsData
import com.alnevel.player.analytics.interactors.textSearch
import com.alnevel.player.analytics.interactors.VideoAnalyticsInteractor
import com.alnevel.player.likedsounds.GetLikedTrackIds
import com.alnevel.player.model.MusicSearchResultsContext
import com.alnevel.player.model.Queue
import com.alnevel.player.model.SearchParams
import com.alnevel.player.model.SearchResult
import com.alnevel.player.model.SearchMode
import com.alnevel.player.model.SearchResultsContext
import com.alnevel.player.model.SfxSearchResultsContext
import com.alnevel.player.model.SortBy
import com.alnevel.player.model.Track
import com.alnevel.player.model.TrackListId
import com.alnevel.player.model.TypeaheadSearchResult
import com.alnevel.player.model.toQueue
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.FrameSelectScreenDestination
import com.alnevel.player.navigation.destinations.SearchScreenDestination
import com.alnevel.player.player.PlayerState
import com.alnevel.player.player.ReadableAudioPlayer
import com.alnevel.player.searchhistory.GetSearchHistory
import com.alnevel.player.searchhistory.RemoveFromSearchHistory
import com.alnevel.player.searchhistory.SaveToSearchHistory
import com.alnevel.player.searchhistory.SearchHistoryType
import com.alnevel.player.tracks.TypeaheadSearchTracks
import com.alnevel.player.ui.CreateTrackViews
import com.alnevel.player.ui.TracklistConfiguration
import com.alnevel.player.ui.widget.ChipItem
import com.alnevel.player.util.CreatePager
import com.alnevel.player.util.LoadState
import com.alnevel.player.util.Pager
import com.alnevel.player.util.PagerState
import com.alnevel.player.util.logDebug
import com.alnevel.player.util.mapState
import com.ioki.textref.TextRef
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val TAG = "Search"
/**
 * Page size handed to every pager built in `searchPager`; the search contexts below write the same
 * 60 as a literal, so the two must be changed together.
 */
private const val pageSize = 60

@HiltViewModel
class SearchTrackViewModel @Inject constructor(
    internal val createPager: CreatePager<SearchParams, SearchResult>,
    internal val trackScreenVisit: TrackScreenVisit,
    internal val typeaheadSearchTracks: TypeaheadSearchTracks,
    internal val sai: SearchAnalyticsInteractor,
    internal val saveToSearchHistory: SaveToSearchHistory,
    internal val removeFromSearchHistory: RemoveFromSearchHistory,
    internal val getSearchHistory: GetSearchHistory,
    internal val readableAudioPlayer: ReadableAudioPlayer,
    internal val getLikedTrackIds: GetLikedTrackIds,
    internal val navigator: Navigator,
    internal val createTrackViews: CreateTrackViews,
    internal val analytics: VideoAnalyticsInteractor,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    internal var searchHistoryJob: Job? = null
    /**
     * Only `initialTab` from these navigation arguments is read, to seed `selectedTab`.
     */
    internal val args = SearchScreenDestination.argsFrom(savedStateHandle)
    /**
     * Every pager is built with this fixed sort order; nothing in the view model changes it.
     */
    internal val sortBy = SortBy.BEST_MATCH

    /**
     * Immutable snapshot of the whole screen; every change goes through `state.update {
     * it.copy(...) }`, so concurrent collectors each replace only their own fields.
     */
    internal data class State(
        val queryText: String,
        val playerState: PlayerState,
        val likedTrackIds: Set<Track.Id>,
        val typeaheadHidden: Boolean,
        val trackSearchResultsFetched: Boolean,
        val selectedTab: Tab,
        val searchPagerState: PagerState<SearchResult>,
        val searchMusicHistory: List<String>,
        val searchSfxHistory: List<String>,
        val searchContext: SearchResultsContext?,
        val activeTypeaheadResult: TypeaheadSearchResult,
        val activePager: Pager<SearchResult>?,
    )

    /**
     * With replay 1 and DROP_OLDEST, `tryEmit` never fails and only the newest query is kept, so
     * late collectors see the current text and are never blocked by a burst of keystrokes.
     */
    internal val queries: MutableSharedFlow<String> =
        MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Trimming before `distinctUntilChanged` means that "rock" followed by "rock " yields one
     * pager, not two; the lambda reads `state` only when collected, which is after `state` is
     * initialised.
     */
    internal val searchPager: Flow<Pager<SearchResult>> =
        queries
            .map { it.trim() }
            .distinctUntilChanged()
            .map { query ->
                val mode = if (state.value.selectedTab == Tab.SFX) SearchMode.SFX else SearchMode.MUSIC
                // The search mode follows the tab that is selected at the moment the query
                // changes; switching tabs alone emits nothing here.
                createPager(SearchParams(mode = mode, sortBy = sortBy, term = query), 40, pageSize)
            }

    /**
     * Initial snapshot: empty query, idle pager with no data, no history, and the tab taken from
     * the navigation arguments.
     */
    internal val state = MutableStateFlow(
        State(
            queryText = "",
            playerState = PlayerState.Initial,
            likedTrackIds = emptySet(),
            typeaheadHidden = false,
            trackSearchResultsFetched = false,
            selectedTab = args.initialTab,
            searchPagerState = PagerState(data = null, error = false, loadState = LoadState.Idle),
            searchMusicHistory = emptyList(),
            searchSfxHistory = emptyList(),
            searchContext = null,
            activeTypeaheadResult = TypeaheadSearchResult.EMPTY,
            activePager = null,
        )
    )

    /**
     * Property initialisers run in declaration order, so this block has to stay below `state`,
     * because the collectors read it straight away.
     */
    init {
        viewModelScope.launch {
            // `collectLatest` cancels an unfinished `onNewPager`, including its delay, whenever a
            // newer pager arrives, so only the last query within a pause is subscribed.
            searchPager.collectLatest(::onNewPager)
        }
        viewModelScope.launch {
            // Logs every snapshot, including each keystroke and each pager page update.
            state.collect {
                logDebug("SEARCHSTATE", it.toString())
            }
        }
        // `activePager` is deduplicated, so unrelated state changes do not resubscribe; `onStart`
        // triggers `refresh()` on each new pager, and a null pager maps to an empty flow, which
        // leaves `searchPagerState` at its last value.
        viewModelScope.launch {
            state
                .map { it.activePager }
                .distinctUntilChanged()
                .flatMapLatest { activePager -> activePager?.state?.onStart { activePager.refresh() } ?: emptyFlow() }
                .collectLatest { pagerState ->
                    state.update { it.copy(searchPagerState = pagerState) }
                }
        }
        // Typeahead works on the untrimmed text and waits 100 ms without a new emission, and
        // `collectLatest` cancels an older lookup that has not finished yet.
        viewModelScope.launch {
            queries
                .debounce(100)
                .distinctUntilChanged()
                .collectLatest { typeaheadSearch(it) }
        }
        // History for both types is kept in state whatever the tab, because the suggestions view
        // shows both lists together.
        viewModelScope.launch {
            getSearchHistory(SearchHistoryType.MUSIC).collectLatest { history ->
                state.update { it.copy(searchMusicHistory = history) }
            }
        }
        viewModelScope.launch {
            getSearchHistory(SearchHistoryType.SFX).collectLatest { history ->
                state.update { it.copy(searchSfxHistory = history) }
            }
        }
        // Mirrors the player state so that track rows can show what is playing.
        viewModelScope.launch {
            readableAudioPlayer.playerState
                .collectLatest { playerState ->
                    state.update { it.copy(playerState = playerState) }
                }
        }
        // Liked ids feed the unlike option on each result row.
        viewModelScope.launch {
            getLikedTrackIds.invoke()
                .collectLatest { likedTrackIds ->
                    state.update { it.copy(likedTrackIds = likedTrackIds) }
                }
        }
    }

    /**
     * Recomputed on every `state` change; the callbacks are bound function references, so the view
     * keeps no reference to `state`.
     */
    val viewState: StateFlow<SearchViewState> =
        state.mapState { state ->
            SearchViewState(
                SearchViewState.SearchFieldState(
                    placeholderText = when (state.selectedTab) {
                        Tab.MUSIC -> TextRef.stringRes(R.string.screen_search_placeholder_music)
                        Tab.SFX -> TextRef.stringRes(R.string.screen_search_placeholder_sfx)
                    },
                    queryText = state.queryText,
                    onQueryTextChanged = ::onQueryTextChanged,
                    onClearTapped = ::onClickClear,
                    onFocusChanged = ::onSearchInputFocusChanged,
                    onClickCancel = NavigateBackHandler(this),
                ),
                createSearchMainContent(state),
            )
        }

    /**
     * Does nothing when the field is already empty; otherwise it emits "" with typeahead hidden,
     * which returns the screen to suggestions.
     */
    internal fun onClickClear() {
        if (state.value.queryText.isNotEmpty()) {
            updateQueryText("", true)
        }
    }

    /**
     * Typeahead is hidden only for blank text; any other text shows it until focus is lost or a
     * chip is used.
     */
    internal fun onQueryTextChanged(queryText: String) {
        updateQueryText(queryText, queryText.isBlank())
    }

    /**
     * Saves in the background on `viewModelScope`; the caller does not wait, and the history flows
     * collected in `init` bring the new entry back into state.
     */
    internal fun saveToHistory(
        type: SearchHistoryType,
        suggestionText: String,
    ) {
        logDebug("Search", "Saving item to history: $suggestionText")
        viewModelScope.launch {
            saveToSearchHistory.invoke(type, suggestionText)
        }
    }

    /**
     * Hiding typeahead here skips the typeahead branch, so the chosen history text goes straight
     * to results, and it is saved again so that it becomes the latest entry.
     */
    internal fun onClickChipItem(type: SearchHistoryType, history: String) {
        updateQueryText(history, true)
        saveToHistory(type, history)
    }

    /**
     * Setting Refreshing first keeps the Idle-only error and no-results branches from showing
     * stale data. The 500 ms wait under `collectLatest` acts as a debounce: when "r", "ro" and
     * "roc" arrive less than 500 ms apart, only the pager for "roc" is subscribed.
     */
    internal suspend fun onNewPager(pager: Pager<SearchResult>) {
        state.update {
            it.copy(
                searchPagerState = it.searchPagerState.copy(loadState = LoadState.Refreshing)
            )
        }
        delay(500)
        subscribeToPager(pager)
    }

    /**
     * Builds the tracking context from the query text as it is now, after the delay, trimmed, with
     * a fresh track list id, and stores it together with the pager; the collector in `init` then
     * starts loading.
     */
    internal suspend fun subscribeToPager(pager: Pager<SearchResult>) {
        val searchContext = when (state.value.selectedTab) {
            Tab.MUSIC -> MusicSearchResultsContext(
                query = state.value.queryText.trim(),
                pageSize = 60,
                trackListId = TrackListId.new()
            )
            Tab.SFX -> SfxSearchResultsContext(
                query = state.value.queryText.trim(),
                pageSize = 60,
                trackListId = TrackListId.new()
            )
        }

        coroutineScope {
            state.update {
                it.copy(
                    searchContext = searchContext,
                    activePager = pager
                )
            }
        }
    }

    /**
     * Fallback used for queue creation while no context has been stored yet; each call produces a
     * new track list id.
     */
    internal fun getEmptySearchContext(selectedTab: Tab): SearchResultsContext {
        return when (selectedTab) {
            Tab.MUSIC -> MusicSearchResultsContext(
                query = "",
                pageSize = 60,
                trackListId = TrackListId.new()
            )
            Tab.SFX -> SfxSearchResultsContext(
                query = "",
                pageSize = 60,
                trackListId = TrackListId.new()
            )
        }
    }

    /**
     * Records the analytics event before opening the system picker, which is limited to videos.
     */
    internal fun onSoundmatchClick(launcher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>) {
        analytics.videoSelectorOpened(AppEvents.VideoSelectorOpened.Origin.SearchViewHeader)
        launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly))
    }

    /**
     * The photo picker contract returns null when the user backs out without choosing anything,
     * and in that case nothing happens.
     */
    internal fun onMediaPickerResult(videoUri: Uri?) {
        if (videoUri != null) {
            // One random id ties the analytics event to the frame selection screen that receives
            // the video.
            val uuid = UUID.randomUUID()
            analytics.videoSelectedForSoundmatch(uuid, VideoType.Uploaded, null)
            navigator.navigate(FrameSelectScreenDestination(videoUri, videoId = uuid))
        }
    }

    /**
     * The tab is read when the lookup runs, so the boolean passed is true only for SFX; a missing
     * `success` value becomes the EMPTY result.
     */
    internal suspend fun typeaheadSearch(searchTerm: String) {
        coroutineScope {
            val result = when (state.value.selectedTab) {
                Tab.MUSIC -> typeaheadSearchTracks.invoke(searchTerm, false).success
                Tab.SFX -> typeaheadSearchTracks.invoke(searchTerm, true).success
            }
            state.update { it.copy(activeTypeaheadResult = result ?: TypeaheadSearchResult.EMPTY) }
        }
    }

    /**
     * The branches are checked in order: blank text always shows suggestions, even if results were
     * loaded; visible typeahead comes next. For example, query "rock" with typeahead hidden, Idle,
     * no error and no tracks gives NoResults with "rock".
     */
    internal fun createSearchMainContent(state: State): SearchViewState.SearchMainContent {
        val tracks = state.searchPagerState.data?.tracks ?: emptyList()
        return when {
            state.queryText.isBlank() -> {
                createSuggestionsState(state)
            }
            !state.typeaheadHidden -> {
                createTypeaheadState(state)
            }
            // The error check precedes the empty check, so a failed load shows the error rather
            // than "no results".
            state.searchPagerState.loadState == LoadState.Idle && state.searchPagerState.error ->
                SearchViewState.SearchMainContent.Error
            state.searchPagerState.loadState == LoadState.Idle && tracks.isEmpty() ->
                SearchViewState.SearchMainContent.NoResults(
                    TextRef.stringRes(R.string.screen_search_no_results, state.queryText.trim())
                )
            else -> createResultState<Track>(
                state = state,
                pager = state.activePager,
                pagerState = state.searchPagerState,
                searchHistoryType = state.selectedTab.asSearchHistoryType(),
                configuration = { trackLabels ->
                    enableTracklistDisplayedTracking(TrackListAnalyticsData.textSearch(state.queryText, trackLabels))
                },
                createQueue = {
                    tracks -> tracks.toQueue(
                    state.searchContext ?: getEmptySearchContext(state.selectedTab)
                )
                }
            )
        }
    }

    /**
     * Wraps the latest typeahead result together with the visibility flag.
     */
    internal fun createTypeaheadState(state: State) =
        SearchViewState.SearchMainContent.TypeahedState(
            typeaheadHidden = state.typeaheadHidden,
            typeaheadResult = state.activeTypeaheadResult
        )

    /**
     * Chips for both history types are built whatever the tab is; the picker and tab callbacks are
     * bound here.
     */
    internal fun createSuggestionsState(state: State): SearchViewState.SearchMainContent.SuggestionsState =
        SearchViewState.SearchMainContent.SuggestionsState(
            musicSuggestions = createSuggestionsChips(
                state.searchMusicHistory,
                SearchHistoryType.MUSIC
            ),
            sfxSuggestions = createSuggestionsChips(state.searchSfxHistory, SearchHistoryType.SFX),
            onSoundmatchButtonClick = ::onSoundmatchClick,
            onMediaPickerResult = ::onMediaPickerResult,
            onTabSwitch = ::onTabSwitch
        )

    /**
     * `configuration` is crossinline because it runs inside the lambda given to
     * `createTrackViews`; `reified` lets the queue and configuration keep the concrete track type.
     */
    private inline fun <reified T : Track> createResultState(
        state: State,
        pager: Pager<SearchResult>?,
        pagerState: PagerState<SearchResult>,
        searchHistoryType: SearchHistoryType,
        crossinline configuration: TracklistConfiguration<T>.(Map<Track.Id, List<String>>) -> Unit,
        createQueue: (List<Track>) -> Queue<*, T>
    ): SearchViewState.SearchMainContent.ResultState<T> {
        // Missing data gives an empty map, so every track then gets no matched query labels.
        val trackMetadata = pagerState.data?.trackMetadata ?: emptyMap()
        return SearchViewState.SearchMainContent.ResultState(
            createTrackViews(
                createQueue(pagerState.data?.tracks ?: emptyList()),
                state.playerState
            ) {
                // Paging is enabled only when a pager exists; the rows are built from the data
                // present even without one.
                pager?.let { enablePaging(viewModelScope, it) }
                // Tapping a track saves the trimmed query to the history of the current tab.
                setOnClickExtraAction { saveToHistory(searchHistoryType, state.queryText.trim()) }
                enableUnlikeOption(viewModelScope, state.likedTrackIds)
                enableTrackContextMenuOption()
                // Reduces metadata to each track's matched queries for the displayed-tracklist
                // analytics event.
                configuration(trackMetadata.mapValues { (_, metadata) -> metadata.matchedQueries })
            }
        )
    }

    /**
     * An empty history gives null instead of an empty list, so the UI can leave that section out.
     */
    internal fun createSuggestionsChips(
        recentSearches: List<String>,
        searchHistoryType: SearchHistoryType
    ) =
        SearchViewState.SearchSuggestions(
            recent = recentSearches.map { item ->
                ChipItem(
                    text = item,
                    onClick = { onClickChipItem(searchHistoryType, item) },
                    onClickRemove = { viewModelScope.launch { removeFromSearchHistory(searchHistoryType, item) } }
                )
            }
                .takeIf { it.isNotEmpty() }
        )

    /**
     * Updates state before emitting, so the pager and typeahead consumers that read `state.value`
     * see the new text and the same tab.
     */
    internal fun updateQueryText(queryText: String, hideTypeahead: Boolean) {
        logDebug("Search", "updateQueryText $queryText $hideTypeahead")
        state.update {
            it.copy(
                queryText = queryText,
                typeaheadHidden = hideTypeahead,
                trackSearchResultsFetched = false
            )
        }
        queries.tryEmit(queryText)
    }

    /**
     * Losing focus hides typeahead and shows results; gaining it shows typeahead again.
     */
    internal fun onSearchInputFocusChanged(focusState: FocusState) {
        state.update {
            it.copy(typeaheadHidden = !focusState.isFocused)
        }
    }

    /**
     * Changes the tab and records a screen visit; the current query is not searched again until
     * its text changes.
     */
    internal fun onTabSwitch(tab: Tab) {
        state.update { it.copy(selectedTab = tab) }
        trackScreenVisit(SearchScreenDestination, SearchScreenDestination.NavArgs(tab))
    }

    // Clears the search results and typeahead while keeping query, player, likes, tab and history.
    internal fun State.reset(): State =
        State(
            queryText = queryText,
            playerState = playerState,
            likedTrackIds = likedTrackIds,
            typeaheadHidden = true,
            trackSearchResultsFetched = false,
            selectedTab = selectedTab,
            searchPagerState = PagerState(data = null, error = false, loadState = LoadState.Idle),
            searchMusicHistory = searchMusicHistory,
            searchSfxHistory = searchSfxHistory,
            searchContext = null,
            activeTypeaheadResult = TypeaheadSearchResult.EMPTY,
            activePager = null,
        )
}
