/*
 * Pairs one release with its track list as a single serializable payload.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiReleaseResponse(
    val release: ApiRelease,
    val tracks: List<ApiTrack>,
)
