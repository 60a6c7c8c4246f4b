/*
 * Bundles one search's inputs, where term, artist and filters default to absent or empty.
 */
package com.alnevel.player.model

data class SearchParams(
    val mode: SearchMode,
    val sortBy: SortBy,
    val term: String? = null,
    val artist: Creative.Slug? = null,
    val filters: Set<SearchFilter> = emptySet(),
)
