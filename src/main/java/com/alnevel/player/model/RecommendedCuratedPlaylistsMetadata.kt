/*
 * Groups a section's slug and display name with its curated playlists.
 */
package com.alnevel.player.model

data class RecommendedCuratedPlaylistsMetadata(
    val sectionSlug: String,
    val displayName: String,
    val curatedPlaylists: List<CuratedPlaylist>
)
