/*
 * Decides whether the personalization setup flow should start. It waits for the stored displayed
 * flag, then fetches music, content and platform preferences concurrently. It returns true only if
 * the flag is false, all three fetches succeed and no returned preference is selected; every other
 * outcome is logged and yields false.
 */
package com.alnevel.player.personalization

import com.alnevel.player.model.GatewayError
import com.alnevel.player.storage.UserPreferences
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Success
import com.alnevel.player.util.logError
import com.alnevel.player.util.logInfo
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first

class DefaultShouldTriggerPersonalizationSetupFlow @Inject constructor(
    private val userPreferences: UserPreferences,
    private val getMusicPreferences: GetMusicPreferences,
    private val getContentPreferences: GetContentPreferences,
    private val getPlatformPreferences: GetPlatformPreferences
) : ShouldTriggerPersonalizationSetupFlow {
    override suspend fun invoke(): Boolean {
        if (awaitSetupFlowDisplayed()) {
            logInfo("SetupFlow", "Already displayed setup flow, skipping")
            return false
        }

        // The three preference requests run concurrently
        val results = coroutineScope {
            val musicPreferencesAsync = async { getMusicPreferences() }
            val contentPreferencesAsync = async { getContentPreferences() }
            val platformPreferencesAsync = async { getPlatformPreferences() }

            listOf(
                musicPreferencesAsync.await(),
                contentPreferencesAsync.await(),
                platformPreferencesAsync.await()
            )
        }

        // Any non-Success result stops the flow, but only Failure<GatewayError> entries are
        // gathered for the log message.
        results.find { it !is Success }?.let {
            val errors = results.filterIsInstance<Failure<GatewayError>>().map { failure -> failure.failure }
            logError("SetupFlow", "Skipping setup flow due to failed API calls: $errors")
            return false
        }

        // This is reached only when all three results are Success, so success is read directly.
        // One selected preference in any list returns false, such as a single selected content
        // preference with none selected for music or platform.
        results.find { it.success!!.find { preference -> preference.isSelected } != null }?.let {
            logInfo("SetupFlow", "Skipping setup flow due to earlier preferences selected")
            return false
        }

        logInfo("SetupFlow", "No preferences selected, no displayed flag, starting setup flow")
        return true
    }

    /**
     * Skips Failure emissions and suspends until the first Success. If the flow completes without
     * a Success, first throws NoSuchElementException.
     */
    private suspend fun awaitSetupFlowDisplayed(): Boolean {
        return userPreferences.isSetupFlowDisplayed()
            .filterIsInstance<Success<Boolean>>()
            .first()
            .success
    }
}
