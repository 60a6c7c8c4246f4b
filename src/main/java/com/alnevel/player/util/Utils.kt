/*
 * Shared helpers: plural text lookup in composables, clock-style duration text, and pairing the
 * latest values of two flows.
 */
package com.alnevel.player.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Quantity picks the plural form and also fills the string's format argument.
 */
@Composable
fun pluralResource(id: Int, quantity: Int) = LocalContext.current.resources.getQuantityString(id, quantity, quantity)

@OptIn(ExperimentalTime::class)
fun Duration.asHourMinuteSecondsString(): String {
    val hours = this.inWholeHours
    val minutes = this.inWholeMinutes % 60
    val seconds = this.inWholeSeconds % 60
    val nanoseconds = this.inWholeNanoseconds % 1_000_000_000

    // Hours show only when nonzero: 125 s gives "2:05", while 3725 s gives 1 h, 62 % 60 = 2 min
    // and 5 s, so "1:02:05".
    return if(hours == 0L) String.format(Locale.getDefault(), "%d:%02d", minutes, seconds) else String.format(
        Locale.getDefault(),
        "%d:%02d:%02d",
        hours,
        minutes,
        seconds
    )
}

fun <T1, T2> Flow<T1>.combineAsPair(flow: Flow<T2>) = combine(flow) { t1, t2 -> t1 to t2 }
