/*
 * Bundles an artist's tracks, the total hit count and filter option/type pairs.
 */
package com.alnevel.player.model

data class ArtistTracks(
    val tracks: List<Track>,
    val totalHits: Int,
    val tagsByCommon: List<Pair<FilterOption, FilterType>>,
)
