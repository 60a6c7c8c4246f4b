package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

/**
 * A group of recommended curated playlists with its slug and display name.
 */
@Serializable
data class ApiCuratedPlaylistRecommendations(
    val slug: String,
    val displayName: String,
    val curatedPlaylists: List<ApiCuratedPlaylistMetadata>,
)
