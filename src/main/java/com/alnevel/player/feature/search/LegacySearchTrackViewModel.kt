/*
 * Drives the search screen. Each typed query is trimmed and turned into a pair of pagers, one for
 * music and one for sound effects, while a debounced copy of the raw text feeds typeahead lookups.
 * All UI-facing data lives in one MutableStateFlow named state. Several collectors started from
 * init update it independently with player state, liked ids, history and pager results, and
 * viewState maps it into the screen model with callbacks bound to this class. Query changes enter
 * through updateQueryText, which writes state first and then emits to queries. Analytics for
 * fetched results are sent once per pager pair, when both lists settle.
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
import com.alnevel.player.model.Music
import com.alnevel.player.model.MusicSearchResultsContext
import com.alnevel.player.model.Queue
import com.alnevel.player.model.SearchMode
import com.alnevel.player.model.SearchParams
import com.alnevel.player.model.SearchResult
import com.alnevel.player.model.SfxSearchResultsContext
import com.alnevel.player.model.SortBy
import com.alnevel.player.model.SoundEffect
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Placeholder contexts used before any search and after reset. They are built once, when the
 * file's top-level values initialize, so every reset reuses the same two list ids. pageSize is a
 * compile-time constant, so using it above its declaration still gives 60.
 */
private val emptyMusicContext = MusicSearchResultsContext("", pageSize, TrackListId.new())
private val emptySfxContext = SfxSearchResultsContext("", pageSize, TrackListId.new())
private const val pageSize = 60
private const val TAG = "Search"

@HiltViewModel
class LegacySearchTrackViewModel @Inject constructor(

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
    /**
     * Navigation arguments read from saved state; here only initialTab is read, as the starting
     * selected tab.
     */
    internal val args = SearchScreenDestination.argsFrom(savedStateHandle)
    /**
     * Every search on this screen uses best-match ordering, fixed into both pagers' SearchParams.
     */
    internal val sortBy = SortBy.BEST_MATCH

    /**
     * Raw query texts as typed. replay = 1 hands the latest text to each new collector.
     * DROP_OLDEST means tryEmit never fails: if collectors lag behind a burst of emissions, only
     * the newest is kept.
     */
    internal val queries = MutableSharedFlow<String>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * Cold flow that builds a fresh music and SFX pager for each distinct trimmed query, so typing
     * "rock" and then "rock " creates no new pagers. Each collector would build its own pagers;
     * only the collector in legacyQueries subscribes. A blank query still produces a pager pair,
     * which the reset collector then clears.
     */
    internal val pagers = queries
        .map { query -> query.trim() }
        .distinctUntilChanged()
        .map { query ->
            Pagers(
                music = createPager(SearchParams(mode = SearchMode.MUSIC, sortBy = sortBy, term = query), 40, pageSize),
                sfx = createPager(SearchParams(mode = SearchMode.SFX, sortBy = sortBy, term = query), 40, pageSize),
            )
        }

    /**
     * Single source of truth for the screen. Several coroutines write different fields
     * concurrently, so every write goes through update or compareAndSet; a plain read-modify-write
     * of value would lose their changes. It starts with no pagers, idle empty results, and the tab
     * taken from the navigation arguments.
     */
    internal val state: MutableStateFlow<State> = MutableStateFlow(
        State(
            queryText = "",
            pagers = null,
            musicPagerState = PagerState(data = null, error = false, loadState = LoadState.Idle),
            musicContext = emptyMusicContext,
            playerState = PlayerState.Initial,
            likedTrackIds = emptySet(),
            sfxPagerState = PagerState(data = null, error = false, loadState = LoadState.Idle),
            sfxContext = emptySfxContext,
            musicSearchHistory = emptyList(),
            sfxSearchHistory = emptyList(),
            musicTypeaheadResult = TypeaheadSearchResult.EMPTY,
            sfxTypeaheadResult = TypeaheadSearchResult.EMPTY,
            typeaheadHidden = false,
            trackSearchResultsFetched = false,
            selectedTab = args.initialTab,
        ),
    )

    init {
        // Starts all long-lived collectors in viewModelScope, so they are cancelled when the view
        // model is cleared.
        viewModelScope.launch { legacyQueries(this) }
    }

    /**
     * Recomputed from state on each change, with both tabs built every time whichever is selected.
     * Callbacks are references to this view model's methods, so the UI holds no logic of its own;
     * cancel simply pops the screen.
     */
    val viewState: StateFlow<SearchViewStateLegacy> = state.mapState { state ->
        SearchViewStateLegacy(
            searchFieldState = SearchFieldState(
                placeholderText = TextRef.stringRes(R.string.screen_browse_search_placeholder),
                queryText = state.queryText,
                onQueryTextChanged = ::onQueryTextChanged,
                onClearTapped = ::onClickClear,
                onFocusChanged = ::onSearchInputFocusChanged,
                onClickCancel = { navigator.pop() },
            ),
            typeaheadHidden = state.typeaheadHidden,
            onSoundmatchButtonClick = ::onSoundmatchClick,
            onMediaPickerResult = ::onMediaPickerResult,
            musicTab = TabData(
                tab = Tab.MUSIC,
                text = TextRef.stringRes(R.string.screen_search_tab_music),
                badgeText = createBadgeText(state.musicPagerState),
                typeaheadResult = state.musicTypeaheadResult,
                searchResult = createSearchResultState(
                    state = state,
                    pager = state.pagers?.music,
                    pagerState = state.musicPagerState,
                    searchHistory = state.musicSearchHistory,
                    searchHistoryType = SearchHistoryType.MUSIC,
                    configuration = { matchedQueries ->
                        if (state.selectedTab == Tab.MUSIC) {
                            // Displayed-list analytics is enabled only for the selected tab, so a
                            // tab switch rebuilds the views with tracking moved to the other list.
                            enableTracklistDisplayedTracking(TrackListAnalyticsData.textSearch(state.queryText, matchedQueries))
                        }
                    },
                    createQueue = { tracks ->
                        tracks
                            .filterIsInstance<Music>()
                            .toQueue(state.musicContext)
                    },
                ),
                onTabSelected = { onTabSwitch(Tab.MUSIC) },
            ),
            sfxTab = TabData(
                tab = Tab.SFX,
                text = TextRef.stringRes(R.string.screen_search_tab_sfx),
                badgeText = createBadgeText(state.sfxPagerState),
                typeaheadResult = state.sfxTypeaheadResult,
                searchResult = createSearchResultState(
                    state = state,
                    pager = state.pagers?.sfx,
                    pagerState = state.sfxPagerState,
                    searchHistory = state.sfxSearchHistory,
                    searchHistoryType = SearchHistoryType.SFX,
                    configuration = { matchedQueries ->
                        if (state.selectedTab == Tab.SFX) {
                            // The same rule applies to the SFX list: it is tracked only while its
                            // tab is selected.
                            enableTracklistDisplayedTracking(TrackListAnalyticsData.textSearch(state.queryText, matchedQueries))
                        }
                    },
                    createQueue = { tracks ->
                        tracks
                            .filterIsInstance<SoundEffect>()
                            .toQueue(state.sfxContext)
                    },
                ),
                onTabSelected = { onTabSwitch(Tab.SFX) },
            ),
        )
    }

    /**
     * Starts seven independent collectors as children of scope and returns without waiting for
     * them; run only makes scope the receiver for launch. Each collector writes its own fields of
     * state through update, so their order does not matter.
     */
    internal suspend fun legacyQueries(scope: CoroutineScope) {
        scope.run {
            // collectLatest cancels the previous onNewPagers when a new pager pair arrives,
            // including its delay and its subscription, so results of an older query stop reaching
            // state.
            launch { pagers.collectLatest(::onNewPagers) }
            launch {
                // Whenever the query becomes blank while pagers are still attached, results are
                // wiped back to the empty state. The reset leaves pagers null, so this check does
                // not fire again until pagers are set again.
                state.collect { currentState ->
                    if (currentState.queryText.isBlank() && currentState.pagers != null) {
                        state.update { it.reset() }
                    }
                }
            }
            // Search history of each type streams into its own field; these lists feed the NoQuery
            // state of each tab.
            launch {
                getSearchHistory(SearchHistoryType.MUSIC).collectLatest { searchHistory ->
                    state.update { it.copy(musicSearchHistory = searchHistory) }
                }
            }
            launch {
                getSearchHistory(SearchHistoryType.SFX).collectLatest { searchHistory ->
                    state.update { it.copy(sfxSearchHistory = searchHistory) }
                }
            }
            // Typeahead follows the raw, untrimmed text. It waits for 100 ms of quiet and skips a
            // repeat of the same text, and collectLatest drops an unfinished lookup when newer
            // text arrives. Example: "r", "ro" and "rok" typed within 100 ms run a single lookup,
            // for "rok".
            launch {
                queries
                    .debounce(msDebounce)
                    .distinctUntilChanged()
                    .collectLatest { query ->
                        typeaheadSearch(query)
                    }
            }
            // Mirrors player state into state, so the track views built in viewState receive the
            // current player state.
            launch {
                readableAudioPlayer.playerState.collectLatest { playerState ->
                    state.update { it.copy(playerState = playerState) }
                }
            }
            // Liked ids feed the unlike option of each track list.
            launch {
                getLikedTrackIds().collectLatest { likedTrackIds ->
                    state.update { it.copy(likedTrackIds = likedTrackIds) }
                }
            }
        }
    }

    /**
     * Clearing an already empty field is ignored. Otherwise the text is emptied and typeahead
     * hidden, and the blank text then lets the reset collector clear any attached pagers.
     */
    internal fun onClickClear() {
        if (state.value.queryText.isNotEmpty()) {
            updateQueryText("", true)
        }
    }

    /**
     * Typeahead is hidden only while the text is blank: "  " hides it, while "ro" shows it.
     */
    internal fun onQueryTextChanged(queryText: String) {
        updateQueryText(queryText, queryText.isBlank())
    }

    /**
     * A chosen typeahead suggestion becomes the whole query, hides typeahead, and is stored in the
     * history of the given type.
     */
    fun onClickSuggestion(type: SearchHistoryType, suggestionText: String) {
        updateQueryText(suggestionText, true)
        saveToHistory(type, suggestionText)
    }

    /**
     * Saving runs in its own coroutine, so the caller returns at once. Because it is bound to
     * viewModelScope, it stops if the view model is cleared.
     */
    internal fun saveToHistory(historyType: SearchHistoryType, suggestionText: String) {
        logDebug("Search", "Saving item to history: $suggestionText")
        viewModelScope.launch {
            saveToSearchHistory(historyType, suggestionText)
        }
    }

    /**
     * Tapping a history entry acts like a suggestion: the text is searched again and saved again.
     */
    internal fun onClickHistory(historyType: SearchHistoryType, history: String) {
        updateQueryText(history, true)
        saveToHistory(historyType, history)
    }

    /**
     * Runs for each new pager pair. It detaches the old pagers and marks both lists Refreshing
     * while keeping their previous data. It also creates new list contexts, each with a fresh
     * TrackListId built from the trimmed current text, so queues built from the new results belong
     * to a new list. The new pagers are attached only after the pause.
     */
    internal suspend fun onNewPagers(pagers: Pagers) {
        state.update { state ->
            state.copy(
                pagers = null,
                musicPagerState = state.musicPagerState.copy(loadState = LoadState.Refreshing),
                musicContext = MusicSearchResultsContext(state.queryText.trim(), pageSize, TrackListId.new()),
                sfxPagerState = state.sfxPagerState.copy(loadState = LoadState.Refreshing),
                sfxContext = SfxSearchResultsContext(state.queryText.trim(), pageSize, TrackListId.new()),
            )
        }
        // Short pause in the refreshing state before subscribing to the new pagers
        delay(500)
        // Suspends while the subscription runs, until its flows end or collectLatest cancels it
        // for the next pager pair.
        subscribeToPagers(pagers)
    }

    /**
     * coroutineScope keeps this call suspended until the launched collection finishes, which ties
     * the subscription to the caller's cancellation.
     */
    internal suspend fun subscribeToPagers(pagers: Pagers) {
        coroutineScope {
            launch {
                // Each pager loads its first page when its state is first collected.
                val musicResultFlow = pagers.music.state.onStart { pagers.music.refresh() }
                val sfxResultFlow = pagers.sfx.state.onStart { pagers.sfx.refresh() }

                // firstEmission marks the first combined result for this pager pair, and
                // resultsTracked limits the analytics event to once per pair. Both are local, so
                // each new pair starts fresh.
                var firstEmission = true
                var resultsTracked = false
                // combine emits once both flows have a value, and again whenever either changes,
                // giving the latest music and SFX states together. flowOn(Dispatchers.Default)
                // moves the combine and its transform, including the state writes, onto the
                // Default dispatcher. launchIn collects in the launched coroutine.
                combine(musicResultFlow, sfxResultFlow) { musicState, sfxState ->
                    val isFirst = firstEmission
                    firstEmission = false

                    // Pagers are attached here, together with the first results, rather than in
                    // onNewPagers. On the first emission typeahead is shown again and the fetched
                    // flag is cleared; later emissions keep whatever those fields hold, so focus
                    // changes made meanwhile are not overwritten.
                    state.update { stateSnapshot ->
                        stateSnapshot.copy(
                            pagers = pagers,
                            musicPagerState = musicState,
                            sfxPagerState = sfxState,
                            typeaheadHidden = if (isFirst) false else stateSnapshot.typeaheadHidden,
                            trackSearchResultsFetched = if (isFirst) false else stateSnapshot.trackSearchResultsFetched,
                        )
                    }

                    // Results are tracked once, the first time both lists are Idle together.
                    // Example: music is Idle with 120 hits while SFX is still Refreshing, so
                    // nothing is sent; the next emission with both Idle sends 120 and the SFX
                    // count, using the query text read from state at that moment.
                    if (!resultsTracked &&
                        musicState.loadState == LoadState.Idle &&
                        sfxState.loadState == LoadState.Idle
                    ) {
                        resultsTracked = true
                        trackSearchResults(
                            state.value.queryText,
                            musicState.data?.totalHits ?: 0,
                            sfxState.data?.totalHits ?: 0,
                            musicState,
                            sfxState,
                        )
                    }
                }.flowOn(Dispatchers.Default).launchIn(this)
            }
        }
    }

    /**
     * Marks results as fetched, then reports the query, both total hit counts, and the ids of the
     * tracks in each given pager state as strings. A state without data contributes an empty id
     * list.
     */
    internal fun trackSearchResults(
        queryText: String,
        musicTotalHits: Int,
        sfxTotalHits: Int,
        musicSearchResultFirstPage: PagerState<SearchResult>,
        sfxSearchResultFirstPage: PagerState<SearchResult>,
    ) {
        val musicIds =
            musicSearchResultFirstPage.data?.tracks?.map { it.id.toString() } ?: emptyList()
        val sfxIds =
            sfxSearchResultFirstPage.data?.tracks?.map { it.id.toString() } ?: emptyList()

        state.update {
            it.copy(
                trackSearchResultsFetched = true,
            )
        }

        sai.searchResultsFetched(
            queryText,
            musicTotalHits,
            sfxTotalHits,
            musicIds,
            sfxIds
        )
    }

    /**
     * Logs that the video selector was opened from the search header, then opens the system media
     * picker limited to videos.
     */
    internal fun onSoundmatchClick(launcher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>) {
        analytics.videoSelectorOpened(AppEvents.VideoSelectorOpened.Origin.SearchViewHeader)

        val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly)
        launcher.launch(request)
    }

    /**
     * A null Uri, meaning the picker closed without a choice, does nothing. Otherwise one random
     * UUID serves both as the analytics session id and as the videoId for frame selection, so both
     * refer to the same soundmatch session.
     */
    internal fun onMediaPickerResult(videoUri: Uri?) {
        if (videoUri != null) {
            val soundmatchSessionId = UUID.randomUUID()
            analytics.videoSelectedForSoundmatch(
                soundmatchSessionId,
                VideoType.Uploaded,
                null,
            )
            navigator.navigate(FrameSelectScreenDestination(videoUri, videoId = soundmatchSessionId))
        }
    }

    /**
     * The badge shows the total hit count, for example 1234 hits gives "1234". No data, or zero
     * hits, gives null and so no badge.
     */
    internal fun createBadgeText(pagerState: PagerState<SearchResult>): TextRef? {
        val data = pagerState.data
        return if (data != null && data.totalHits > 0) TextRef.string(data.totalHits.toString()) else null
    }

    /**
     * Both typeahead lookups run concurrently, and a result without success data falls back to
     * EMPTY. Only the two typeahead fields of state are written.
     */
    internal suspend fun typeaheadSearch(searchTerm: String) {
        coroutineScope {
            val musicTypeaheadResult = async { typeaheadSearchTracks(searchTerm, false).success ?: TypeaheadSearchResult.EMPTY }
            val sfxTypeaheadResult = async { typeaheadSearchTracks(searchTerm, true).success ?: TypeaheadSearchResult.EMPTY }

            // The snapshot is taken before the awaits. If state changes while the lookups run, the
            // compareAndSet below fails and retries.
            var currentState = state.value
            var musicResult = musicTypeaheadResult.await()
            var sfxResult = sfxTypeaheadResult.await()

            // compareAndSet writes only if state still equals the snapshot, so fields changed by
            // other writers are not overwritten with a stale copy. On failure it re-reads state;
            // awaiting the already completed Deferreds again just returns the same results.
            while (!state.compareAndSet(
                    currentState,
                    currentState.copy(
                        musicTypeaheadResult = musicResult,
                        sfxTypeaheadResult = sfxResult,
                    ),
                )
            ) {
                currentState = state.value
                musicResult = musicTypeaheadResult.await()
                sfxResult = sfxTypeaheadResult.await()
            }
        }
    }

    /**
     * Builds one tab's result area. A blank query shows that tab's history. Otherwise the order of
     * checks matters: an idle pager with an error gives Error, before the empty check; an idle
     * pager with no tracks gives NoResults; anything else, including Refreshing, gives track
     * views, which may hold the previous query's tracks or none. configuration is crossinline
     * because it is called inside the configure lambda.
     */
    private inline fun <reified T : Track> createSearchResultState(
        state: State,
        pager: Pager<SearchResult>?,
        pagerState: PagerState<SearchResult>,
        searchHistory: List<String>,
        searchHistoryType: SearchHistoryType,
        crossinline configuration: TracklistConfiguration<T>.(Map<Track.Id, List<String>>) -> Unit,
        createQueue: (List<Track>) -> Queue<*, T>,
    ): SearchResultState<T> {
        return when {
            state.queryText.isBlank() -> {

                // Each history entry gets callbacks bound to its own text and type; removal runs
                // in viewModelScope.
                val searchHistoryItems = searchHistory.map { text ->
                    SearchHistoryItem(
                        text = text,
                        onClick = { onClickHistory(searchHistoryType, text) },
                        onClickRemove = {
                            viewModelScope.launch {
                                removeFromSearchHistory(searchHistoryType, text)
                            }
                        },
                    )
                }
                SearchResultState.NoQuery(searchHistoryItems)
            }

            else -> {
                // Metadata and tracks default to empty while nothing has loaded, so a queue is
                // built even before the first page arrives.
                val trackMetadata = pagerState.data?.trackMetadata ?: emptyMap()
                val tracks = pagerState.data?.tracks ?: emptyList()
                val queue = createQueue(tracks)

                when {
                    pagerState.loadState == LoadState.Idle &&
                            pagerState.error -> {
                        SearchResultState.Error
                    }

                    // Reached only when there is no error; the message shows the trimmed query.
                    pagerState.loadState == LoadState.Idle &&
                            tracks.isEmpty() -> {
                        SearchResultState.NoResults(
                            TextRef.stringRes(
                                R.string.screen_search_no_results,
                                state.queryText.trim(),
                            ),
                        )
                    }

                    else -> {
                        // Paging is enabled only while pagers are attached, which they are not
                        // during the pause after a new query. Tapping a track saves the current
                        // query to this tab's history, and the tab's configuration receives each
                        // track's matched queries.
                        val trackList = createTrackViews(
                            queue = queue,
                            playerState = state.playerState,
                            configure = {
                                pager?.let { enablePaging(viewModelScope, it) }
                                setOnClickExtraAction { saveToHistory(searchHistoryType, state.queryText) }
                                enableUnlikeOption(viewModelScope, state.likedTrackIds)
                                enableTrackContextMenuOption()
                                this.configuration(trackMetadata.mapValues { (_, metadata) -> metadata.matchedQueries })
                            }
                        )
                        SearchResultState.Results(trackList)
                    }
                }
            }
        }
    }

    /**
     * Writes state before emitting, so everything that reacts to the emission, including the new
     * contexts built in onNewPagers, reads the new text. Any new query also clears the fetched
     * flag.
     */
    internal fun updateQueryText(queryText: String, hideTypeahead: Boolean) {
        logDebug("Search", "updateQueryText $queryText $hideTypeahead")
        state.update { state ->
            state.copy(
                queryText = queryText,
                typeaheadHidden = hideTypeahead,
                trackSearchResultsFetched = false,
            )
        }
        queries.tryEmit(queryText)
    }

    /**
     * Typeahead shows only while the field has focus; the first results of a new pager pair can
     * show it again.
     */
    internal fun onSearchInputFocusChanged(focusState: FocusState) {
        state.update { it.copy(typeaheadHidden = !focusState.isFocused) }
    }

    /**
     * Besides switching the tab, records a screen visit that carries the tab as navigation args,
     * so each switch counts as a visit.
     */
    internal fun onTabSwitch(tab: Tab) {
        state.update { it.copy(selectedTab = tab) }
        trackScreenVisit(SearchScreenDestination, SearchScreenDestination.NavArgs(tab))
    }

    /**
     * Keeps the query, player state, liked ids, history and selected tab. Drops pagers, results,
     * typeahead results and the fetched flag, hides typeahead, and points both lists back at the
     * shared empty contexts.
     */
    internal fun State.reset() =
        State(
            queryText = queryText,
            pagers = null,
            musicPagerState = PagerState(data = null, error = false, loadState = LoadState.Idle),
            musicContext = emptyMusicContext,
            sfxPagerState = PagerState(data = null, error = false, loadState = LoadState.Idle),
            sfxContext = emptySfxContext,
            playerState = playerState,
            likedTrackIds = likedTrackIds,
            musicSearchHistory = musicSearchHistory,
            sfxSearchHistory = sfxSearchHistory,
            musicTypeaheadResult = TypeaheadSearchResult.EMPTY,
            sfxTypeaheadResult = TypeaheadSearchResult.EMPTY,
            typeaheadHidden = true,
            trackSearchResultsFetched = false,
            selectedTab = selectedTab,
        )

    companion object {
        // Quiet period, in milliseconds, before a typeahead lookup starts.
        private const val msDebounce: Long = 100
    }
}
