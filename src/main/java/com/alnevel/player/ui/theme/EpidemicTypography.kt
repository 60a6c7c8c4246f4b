/*
 * Defines a fixed set of named Compose text styles and one prebuilt default instance of it.
 * Headings h2 through h4 use SebentaFamily at medium weight, while h5 and every smaller style use
 * InterFamily. Weight runs from Normal for body and secondary helper text to SemiBold for buttons.
 * Where letter spacing is given, it is written as a fraction of the font size multiplied by that
 * size, so it stays proportional to the text. Callers read the styles from DEFAULT, which is
 * visible only inside this module, and can derive variants with the data class copy function.
 */
package com.alnevel.player.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Holds one TextStyle per text role. Because it is a data class, two instances with equal styles
 * compare equal, and a call such as copy(h2 = ...) replaces a single role while keeping all the
 * others.
 */
data class EpidemicTypography(
    val h2: TextStyle,
    val h3: TextStyle,
    val h4: TextStyle,
    val h5: TextStyle,
    val subtitlePrimary: TextStyle,
    val subtitleSecondary: TextStyle,
    val bodyPrimary: TextStyle,
    val bodySecondary: TextStyle,
    val helperPrimary: TextStyle,
    val helperSecondary: TextStyle,
    val buttonPrimary: TextStyle,
    val buttonSecondary: TextStyle,
    val overline: TextStyle,
    val caption: TextStyle,
    val badge: TextStyle,
) {
    /**
     * Keeps the shared default on the class itself, so it is built once when the companion is
     * initialized rather than on each use.
     */
    companion object {
        /**
         * Worked spacing values: h2 gets -0.02 × 40 = -0.8 sp, which tightens the largest heading.
         * h3 gets -0.005 × 32 = -0.16 sp and h4 gets -0.12 sp. overline gets 0.10 × 14 = 1.4 sp,
         * caption 1.2 sp and badge 0.9 sp, which widens the small text. Each product is a Double
         * converted with .sp. Styles that omit letterSpacing leave it unspecified, so the Compose
         * default applies. Line heights sit between 2 and 6 sp above the font size; for example,
         * bodyPrimary sets 16 sp text on an 18 sp line, while overline sets 14 sp text on a 20 sp
         * line.
         */
        internal val DEFAULT =
            EpidemicTypography(
                h2 =
                    TextStyle(
                        fontFamily = SebentaFamily,
                        fontSize = 40.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 44.sp,
                        letterSpacing = (-0.02 * 40).sp,
                    ),
                h3 =
                    TextStyle(
                        fontFamily = SebentaFamily,
                        fontSize = 32.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 36.sp,
                        letterSpacing = (-0.005 * 32).sp,
                    ),
                h4 =
                    TextStyle(
                        fontFamily = SebentaFamily,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 28.sp,
                        letterSpacing = (-0.005 * 24).sp,
                    ),
                h5 =
                    TextStyle(
                        fontFamily = InterFamily,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 24.sp,
                    ),
                subtitlePrimary =
                    TextStyle(
                        fontFamily = InterFamily,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 20.sp,
                    ),
                subtitleSecondary =
                    TextStyle(
                        fontFamily = InterFamily,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 16.sp,
                    ),
                bodyPrimary =
                    TextStyle(
                        fontFamily = InterFamily,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 18.sp,
                    ),
                bodySecondary =
                    TextStyle(
                        fontFamily = InterFamily,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 18.sp,
                    ),
                helperPrimary =
                    TextStyle(
                        fontFamily = InterFamily,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 16.sp,
                    ),
                helperSecondary =
                    TextStyle(
                        fontFamily = InterFamily,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 16.sp,
                    ),
                buttonPrimary =
                    TextStyle(
                        fontFamily = InterFamily,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 20.sp,
                    ),
                buttonSecondary =
                    TextStyle(
                        fontFamily = InterFamily,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 18.sp,
                    ),
                overline =
                    TextStyle(
                        fontFamily = InterFamily,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 20.sp,
                        letterSpacing = (0.10 * 14).sp,
                    ),
                caption =
                    TextStyle(
                        fontFamily = InterFamily,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 16.sp,
                        letterSpacing = (0.10 * 12).sp,
                    ),
                badge =
                    TextStyle(
                        fontFamily = InterFamily,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 11.sp,
                        letterSpacing = (0.10 * 9).sp,
                    ),
            )
    }
}
