/*
 * Serializable subscription record pairing a plan's display name and a uuid with the instant its
 * period ends.
 */
package com.alnevel.player.gatewayapi

import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization has no built-in serializer for java.time.Instant, so periodEndDate names
 * InstantSerializer explicitly.
 */
@Serializable
data class ApiSubscription(
    val plan: Plan,
    val uuid: String,
    @Serializable(with = InstantSerializer::class)
    val periodEndDate: Instant
) {

    @Serializable
    data class Plan(
        val displayName: String,
    )
}
