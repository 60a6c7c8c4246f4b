/*
 * Adds a range operator that turns two Instants into a kotlin Duration.
 */
package com.alnevel.player.util

import java.time.Instant
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Whole seconds and the nanosecond part are added together, so an end earlier than the start gives
 * a negative Duration.
 */
operator fun Instant.rangeTo(until: Instant): Duration = java.time.Duration.between(this, until).let {
    it.seconds.toDuration(DurationUnit.SECONDS) + it.nano.toDuration(DurationUnit.NANOSECONDS)
}
