/*
 * Serializable model of one curated playlist, with its parent category and full track list.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

/**
 * Nothing here checks trackCount against the size of tracks.
 */
@Serializable
data class ApiCuratedPlaylist(
    val slug: String,
    val title: String,
    val type: String,
    val parentCategory: ApiCategory,
    val coverArt: String,
    val trackCount: Int,
    val tracks: List<ApiTrack>
)
