/*
 * Contract for a suspending lookup of an AppEvents.AnalyticsContext.
 */
package com.alnevel.player.analytics

interface GetAnalyticsContext {
    suspend operator fun invoke(): AppEvents.AnalyticsContext
}
