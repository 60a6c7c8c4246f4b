/*
 * Supplies a single anonymous user ID per instance. The first call, holding the mutex, tries the
 * App Set ID and stores it; if every try fails it stores a random UUID instead. The mutex makes
 * concurrent first callers wait, then reuse the stored value.
 */
package com.alnevel.player.analytics

import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

@Singleton
class DefaultGetAnonymousUserId @Inject constructor(
    private val getAppSetId: GetAppSetId,
) : GetAnonymousUserId {

    private var value: String? = null
    private val mutex = Mutex()

    override suspend operator fun invoke(): String = mutex.withLock {
        value ?: setAndGetAppSetId() ?: setAndGetFallback()
    }

    /**
     * A null result and a timeout both count as a failed try, so with the defaults the worst case
     * waits about 1.5 seconds before the UUID fallback.
     */
    private suspend fun setAndGetAppSetId(totalTries: Int = 2, timeoutPerTry: Duration = 750.milliseconds): String? {
        require(totalTries > 0) { "totalTries must be greater than 0" }

        repeat(totalTries) {
            val appSetId = withTimeoutOrNull(timeoutPerTry) { getAppSetId() }
            if (appSetId != null) {
                value = appSetId
                return appSetId
            }
        }

        return null
    }

    private fun setAndGetFallback(): String {
        val appSetIdFallback = UUID.randomUUID().toString()
        value = appSetIdFallback
        return appSetIdFallback
    }
}
