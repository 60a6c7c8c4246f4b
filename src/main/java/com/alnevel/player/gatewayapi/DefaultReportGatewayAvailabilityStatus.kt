/*
 * This use case forwards a reported status to the availability service, which replaces the current
 * status and starts an expiry timer when needed.
 */
package com.alnevel.player.gatewayapi

import javax.inject.Inject

internal class DefaultReportGatewayAvailabilityStatus @Inject constructor(
    private val gatewayAvailabilityService: GatewayAvailabilityService
) : ReportGatewayAvailabilityStatus {

    override fun invoke(status: GatewayAvailabilityStatus) {
        return gatewayAvailabilityService.reportGatewayAvailabilityStatus(status)
    }

}
