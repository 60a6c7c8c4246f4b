/*
 * Models gateway reachability: available, unavailable, or planned maintenance with a retryAfter
 * time.
 */
package com.alnevel.player.gatewayapi

import java.time.Instant

sealed interface GatewayAvailabilityStatus {
    object Available : GatewayAvailabilityStatus
    object Unavailable : GatewayAvailabilityStatus
    data class PlannedMaintenance(val retryAfter: Instant) : GatewayAvailabilityStatus
}
