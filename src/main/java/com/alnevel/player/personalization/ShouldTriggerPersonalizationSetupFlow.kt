/*
 * Suspends and returns a plain Boolean saying whether the personalization setup flow should run.
 */
package com.alnevel.player.personalization

interface ShouldTriggerPersonalizationSetupFlow {
    suspend operator fun invoke(): Boolean
}
