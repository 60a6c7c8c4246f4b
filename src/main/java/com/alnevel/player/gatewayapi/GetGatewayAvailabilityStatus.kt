/*
 * Exposes the current gateway availability status as an observable StateFlow.
 */
package com.alnevel.player.gatewayapi

import kotlinx.coroutines.flow.StateFlow

interface GetGatewayAvailabilityStatus {
    operator fun invoke(): StateFlow<GatewayAvailabilityStatus>
}
