/*
 * Exposes the current gateway availability as a StateFlow and accepts new status reports.
 */
package com.alnevel.player.gatewayapi

import kotlinx.coroutines.flow.StateFlow

internal interface GatewayAvailabilityService {
    val state: StateFlow<GatewayAvailabilityStatus>

    fun reportGatewayAvailabilityStatus(status: GatewayAvailabilityStatus)
}
