package com.alnevel.player.feature.search

import com.alnevel.player.model.MusicSearchResultsContext
import com.alnevel.player.model.SfxSearchResultsContext
import com.alnevel.player.model.TrackListId

/**
 * Contexts for an empty query. pageSize is a const, so its value is inlined here even though it is
 * declared below.
 */
private val emptyMusicContext = MusicSearchResultsContext("", pageSize, TrackListId.new())
private val emptySfxContext = SfxSearchResultsContext("", pageSize, TrackListId.new())
private const val pageSize = 60
private const val TAG = "Search"
