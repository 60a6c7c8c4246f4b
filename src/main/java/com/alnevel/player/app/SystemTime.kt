/*
 * Implements Time with the device clock and the system default zone, reading both again on every
 * call.
 */
package com.alnevel.player.app

import java.time.Instant
import java.time.ZoneId

object SystemTime : Time {
    override fun now(): Instant = Instant.now()

    override fun timeZone(): ZoneId = ZoneId.systemDefault()
}
