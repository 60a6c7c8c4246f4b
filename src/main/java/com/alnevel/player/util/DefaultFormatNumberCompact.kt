/*
 * Formats a count in short compact notation for the resolved locale, rounded to whole units.
 */
package com.alnevel.player.util

import android.icu.number.Notation
import android.icu.number.NumberFormatter
import android.icu.number.Precision
import android.os.Build
import com.alnevel.player.app.GetResolvedLocale
import javax.inject.Inject

internal class DefaultFormatNumberCompact @Inject constructor(
    private val getResolvedLocale: GetResolvedLocale
) : FormatNumberCompact {
    /**
     * Format 1000 to 1K.
     */
    override operator fun invoke(number: Long): String {
        // NumberFormatter needs API 30, so older devices get plain digits: 1234 shows as 1234
        // there and as 1K in an English locale on newer ones.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            NumberFormatter.withLocale(getResolvedLocale())
                .notation(Notation.compactShort())
                .precision(Precision.integer())
                .format(number)
                .toString()
        } else {
            number.toString()
        }
    }

}
