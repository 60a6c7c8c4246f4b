/*
 * Holds a serializable playlist record with its track count and length nested in Aggregates.
 */
package com.alnevel.player.gatewayapi

import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * lastModified uses InstantSerializer because java.time.Instant has no built-in kotlinx
 * serializer.
 */
@Serializable
data class ApiPlaylist(
    val id: Int,
    val name: String,
    val type: String,
    val aggregates: Aggregates,
    @Serializable(with = InstantSerializer::class)
    val lastModified: Instant
) {
    @Serializable
    data class Aggregates(val trackCount: Int, val lengthSeconds: Int)
}
