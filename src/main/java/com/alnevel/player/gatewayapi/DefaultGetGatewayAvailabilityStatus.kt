/*
 * This use case exposes the availability service's state flow unchanged, so every caller observes
 * the current status and later changes from one shared source.
 */
package com.alnevel.player.gatewayapi

import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

internal class DefaultGetGatewayAvailabilityStatus @Inject constructor(
    private val gatewayAvailabilityService: GatewayAvailabilityService
) :
    GetGatewayAvailabilityStatus {
    override fun invoke(): StateFlow<GatewayAvailabilityStatus> {
        return gatewayAvailabilityService.state
    }
}
