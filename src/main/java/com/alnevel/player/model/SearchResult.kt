/*
 * Bundles one search response: the matched tracks, per-track metadata keyed by track id, filter
 * options for genres, moods, vocals and tags, and the total hit count.
 */
package com.alnevel.player.model

data class SearchResult(
    val tracks: List<Track>,
    val trackMetadata: Map<Track.Id, TrackMetadata>,
    val genres: List<FilterOption>,
    val moods: List<FilterOption>,
    val vocals: List<FilterOption>,
    val tags: List<FilterOption>,
    val totalHits: Int,
) {
    companion object {
        /**
         * Shared instance with every list and map empty and totalHits at 0, for places that need a
         * result before any search has produced one.
         */
        val EMPTY: SearchResult = SearchResult(
            tracks = emptyList(),
            trackMetadata = emptyMap(),
            genres = emptyList(),
            moods = emptyList(),
            vocals = emptyList(),
            tags = emptyList(),
            totalHits = 0,
        )
    }

    /**
     * Holds the query strings a track matched, looked up in trackMetadata by the track's id.
     */
    data class TrackMetadata(
        val matchedQueries: List<String>,
    )
}
