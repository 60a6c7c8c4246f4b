package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

/**
 * Metadata for a curated playlist.
 *
 * @param slug the identifier of the playlist.
 * @param title the display title of the playlist.
 * @param type the type of the playlist.
 * @param parentCategory the category this playlist belongs to.
 * @param coverArt the cover art of the playlist.
 * @param trackCount the number of tracks in the playlist.
 */
@Serializable
data class ApiCuratedPlaylistMetadata(
    val slug: String,
    val title: String,
    val type: String,
    val parentCategory: ApiCategory,
    val coverArt: String,
    val trackCount: Int,
)
