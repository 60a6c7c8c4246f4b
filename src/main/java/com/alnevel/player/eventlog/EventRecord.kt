/*
 * Holds an event's value together with the time and app version recorded with it.
 */
package com.alnevel.player.eventlog

import java.time.Instant

data class EventRecord<out T>(
    val timestamp: Instant,
    val appVersion: Long,
    val value: T,
)
