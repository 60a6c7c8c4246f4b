/*
 * Models one serialized release, nesting cover art and main artists as their own serializable
 * types.
 */
package com.alnevel.player.gatewayapi

import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization has no built-in serializer for java.time.Instant, so releaseDate names
 * InstantSerializer explicitly.
 */
@Serializable
data class ApiRelease(
    val slug: String,
    val title: String,
    val description: String?,
    val coverArt: ApiCoverArt,
    val mainArtists: List<ApiCreative>,
    @Serializable(with = InstantSerializer::class)
    val releaseDate: Instant,
    val releaseType: String,
)
