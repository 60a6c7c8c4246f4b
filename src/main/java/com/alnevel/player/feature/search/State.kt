package com.alnevel.player.feature.search

import com.alnevel.player.model.MusicSearchResultsContext
import com.alnevel.player.model.SearchResult
import com.alnevel.player.model.SfxSearchResultsContext
import com.alnevel.player.model.Track
import com.alnevel.player.model.TypeaheadSearchResult
import com.alnevel.player.player.PlayerState
import com.alnevel.player.util.PagerState

/**
 * Internal states for search screen as a single state object.
 * It contains all the states for tab and track results.
 */
internal data class State(
    val queryText: String,
    val pagers: Pagers?,
    val musicPagerState: PagerState<SearchResult>,
    val musicContext: MusicSearchResultsContext,
    val playerState: PlayerState,
    val likedTrackIds: Set<Track.Id>,
    val sfxPagerState: PagerState<SearchResult>,
    val sfxContext: SfxSearchResultsContext,
    val musicSearchHistory: List<String>,
    val sfxSearchHistory: List<String>,
    val musicTypeaheadResult: TypeaheadSearchResult,
    val sfxTypeaheadResult: TypeaheadSearchResult,
    val typeaheadHidden: Boolean,
    val trackSearchResultsFetched: Boolean,
    val selectedTab: Tab
)
