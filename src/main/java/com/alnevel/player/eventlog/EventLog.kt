/*
 * Declares suspending operations that record app-foreground events and notification-rationale
 * views, and read them back.
 */
package com.alnevel.player.eventlog

import java.time.Instant

interface EventLog {
    suspend fun logAppInForeground()

    suspend fun getFirstAppInForeground(): EventRecord<Unit>?
    suspend fun registerSeenNotificationRationale()
    suspend fun timeOfNotificationRationale(): Instant?
}
