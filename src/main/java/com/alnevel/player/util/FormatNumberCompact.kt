package com.alnevel.player.util

/**
 * Formats a number in the short compact form of the app's locale, e.g. 1000 as 1K.
 */
interface FormatNumberCompact {
    operator fun invoke(number: Long): String
}
