/*
 * Accepts a new gateway availability status to publish within this module.
 */
package com.alnevel.player.gatewayapi

internal interface ReportGatewayAvailabilityStatus {
    operator fun invoke(status: GatewayAvailabilityStatus)
}
