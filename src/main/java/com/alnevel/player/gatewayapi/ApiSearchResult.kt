/*
 * Holds one serializable page of search results: the matching tracks, the filter options returned
 * with them, paging counts and match metadata per integer key.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiSearchResult(
    val tracks: List<ApiTrack>,
    val genres: List<ApiFilterOptions>,
    val moods: List<ApiFilterOptions>,
    val vocals: List<ApiFilterOptions>,
    val tags: List<ApiFilterOptions>,
    val page: Int,
    val totalPages: Int,
    val totalHits: Int,
    val metadata: Map<Int, TrackMetadata>,
) {
    /**
     * Each metadata entry lists the query strings recorded as matched.
     */
    @Serializable
    data class TrackMetadata(
        val matchedQueries: List<String>,
    )
}
