/*
 * Decides whether to show the safelisting CTA, keeping a dismissal instant under one Track key as
 * epoch-millisecond text. A stored instant later than time.now() returns false without fetching
 * platforms. Otherwise the platform list is fetched, and a failure is passed back unchanged. Once
 * any platform has a nonzero count, the key is set to endOfTime, so later calls stop at the first
 * check.
 */
package com.alnevel.player.safelisting

import com.alnevel.player.app.Time
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.logDebug
import se.gustavkarlsson.track.Record
import se.gustavkarlsson.track.Track
import java.time.Instant
import javax.inject.Inject

internal val TAG = "SAFELISTING"

private const val dismissedKey = "safelisting_cta_dismissed_until"
/**
 * Latest instant expressible in epoch milliseconds, so a dismissal stored at this value stays
 * after any clock reading.
 */
internal val endOfTime: Instant = Instant.ofEpochMilli(Long.MAX_VALUE)

fun Instant.asTrackValue(): String {
    return toEpochMilli().toString()
}

/**
 * Expects decimal epoch milliseconds as written by asTrackValue; any other text makes toLong
 * throw.
 */
fun Record.asInstant(): Instant {
    return Instant.ofEpochMilli(value.toLong())
}

internal class DefaultShowSafelistingCTA @Inject constructor(
    private val getSafelistedPlatforms: GetSafelistedPlatforms,
    private val track: Track,
    private val time: Time,
) : ShowSafelistingCTA {
    override suspend fun invoke(): Result<Boolean, GatewayError> {
        val dismissVal = track.get(dismissedKey)

        val dismissed = dismissVal?.asInstant()

        if (dismissed != null && dismissed.isAfter(time.now())) {
            logDebug(TAG, "Safelisting CTA dismissed, not showing")
            return Success(false)
        }

        val list = when (val result = getSafelistedPlatforms()) {
            is Success -> result.success
            is Failure -> return result
        }

        if (list.any { it.count > 0 }) {
            logDebug(TAG, "User has safelisted platforms, dismissing safelisting CTA forever")
            track.set(dismissedKey, endOfTime.asTrackValue())
        }

        // Show only when some platform has a limit and none has been used yet
        return Success(
            list.any { it.limit > 0 } &&
            list.none { it.count > 0 }
        )
    }
}
