/*
 * Formats only the time-of-day part of an instant, in the system locale and time zone, at the
 * given length style.
 */
package com.alnevel.player.util

import com.alnevel.player.app.GetSystemLocale
import com.alnevel.player.app.Time
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import javax.inject.Inject

internal class DefaultFormatTimeLocalized @Inject constructor(
    private val systemTime: Time,
    private val getSystemLocale: GetSystemLocale
) : FormatTimeLocalized {
    override operator fun invoke(time: Instant, formatStyle: FormatStyle): String {
        // The zone is required because an Instant alone has no hour or minute fields to format.
        return DateTimeFormatter
            .ofLocalizedTime(formatStyle)
            .withLocale(getSystemLocale())
            .withZone(systemTime.timeZone())
            .format(time)
    }
}
