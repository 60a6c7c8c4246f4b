/*
 * Supplies the current instant and time zone behind a replaceable interface.
 */
package com.alnevel.player.app

import java.time.Instant
import java.time.ZoneId

interface Time {
    fun now(): Instant
    fun timeZone(): ZoneId
}
