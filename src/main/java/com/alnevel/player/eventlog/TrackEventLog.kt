/*
 * Stores events in the injected Track under two fixed keys. Foreground events are written with add
 * on each call, and the rationale view is written with set and read back with get. Stored
 * millisecond timestamps become Instant values when they are read.
 */
package com.alnevel.player.eventlog

import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import se.gustavkarlsson.track.Record
import se.gustavkarlsson.track.Track

@Singleton
internal class TrackEventLog @Inject constructor(
    private val track: Track,
) : EventLog {
    override suspend fun logAppInForeground() {
        track.add(keyActivityInForeground)
    }

    /**
     * Returns null when nothing has been logged; otherwise only the first record in the query's
     * sequence is used.
     */
    override suspend fun getFirstAppInForeground(): EventRecord<Unit>? =
        track.query(keyActivityInForeground) { records: Sequence<Record> ->
            records.firstOrNull()?.let { record -> record.toEventRecord() }
        }

    override suspend fun registerSeenNotificationRationale() {
        track.set(keySeenNotificationRationale)
    }

    override suspend fun timeOfNotificationRationale(): Instant? =
        track.get(keySeenNotificationRationale)?.let { record -> Instant.ofEpochMilli(record.timestamp) }

    /**
     * The stored string value is passed through valueTransform, which decides what the
     * EventRecord's value becomes.
     */
    private fun <T> Record.toEventRecord(valueTransform: (String) -> T): EventRecord<T> = EventRecord(
        timestamp = Instant.ofEpochMilli(timestamp),
        appVersion = appVersion,
        value = valueTransform(value),
    )

    // Records without a meaningful value map to Unit
    private fun Record.toEventRecord(): EventRecord<Unit> = toEventRecord { }

    companion object {
        private const val keyActivityInForeground = "activity_in_foreground"
        private const val keySeenNotificationRationale = "seen_notification_rationale"
    }
}
