package com.alnevel.player.model

/**
 * A track list context that also carries its search query text.
 */
interface SearchResultsContext : TrackListContext {
    val query: String
}
