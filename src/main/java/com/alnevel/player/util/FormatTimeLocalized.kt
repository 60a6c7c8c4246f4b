package com.alnevel.player.util

import java.time.Instant
import java.time.format.FormatStyle

/**
 * Formats the time of day of an instant in the system locale.
 */
interface FormatTimeLocalized {
    operator fun invoke(time: Instant, formatStyle: FormatStyle): String
}
