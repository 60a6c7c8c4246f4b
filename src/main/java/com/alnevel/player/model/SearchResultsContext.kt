/*
 * Marks track-list contexts that come from a search, each carrying its query string.
 */
package com.alnevel.player.model

sealed interface SearchResultsContext : TrackListContext {
    val query: String
}
