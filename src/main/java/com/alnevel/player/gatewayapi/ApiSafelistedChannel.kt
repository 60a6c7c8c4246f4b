/*
 * Serializable record tying a license ID to a channel, with an active flag and start time.
 */
package com.alnevel.player.gatewayapi

import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * validFrom uses InstantSerializer, since kotlinx.serialization has no built-in Instant support.
 */
@Serializable
data class ApiSafelistedChannel(
    val licenseId: String,
    @Serializable(with = InstantSerializer::class)
    val validFrom: Instant,
    val active: Boolean,
    val channel: ApiChannel,
)
