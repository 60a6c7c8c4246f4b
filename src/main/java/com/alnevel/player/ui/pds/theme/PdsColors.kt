/*
 * Adapts the PdsColors palette to Material Colors and text selection colors, offers a helper that
 * can make ButtonColors look disabled, and defines two previews that render the palette as labeled
 * swatches. Both previews find colors by reflection. Each one calls every one-parameter member
 * function of PdsColors.DEFAULT whose name has a given prefix, and keeps results that are Long
 * (packed color bits) or, for platform entries, Brush. The token preview skips names with the
 * platform prefix, and the platform preview keeps only those names, so each getter appears in only
 * one preview.
 */
package com.alnevel.player.ui.pds.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Colors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alnevel.player.ui.PreviewBase
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlin.reflect.full.declaredMemberFunctions

/**
 * Shared by both previews. The platform prefix also starts with this one, so the token preview has
 * to exclude platform getters explicitly.
 */
private val getterPrefix = "get"

private val platformGetterPrefix = "getPlatform"

/**
 * When condition is true, the enabled and disabled slots both take this instance's disabled
 * background and content colors, so the button looks disabled whatever enabled flag it gets. When
 * condition is false, the receiver is returned unchanged.
 */
@Composable
fun ButtonColors.disabledStyleIf(
    condition: Boolean,
): ButtonColors = if (condition) {
    ButtonDefaults.buttonColors(
        disabledBackgroundColor = backgroundColor(enabled = false).value,
        disabledContentColor = contentColor(enabled = false).value,
        backgroundColor = backgroundColor(enabled = false).value,
        contentColor = contentColor(enabled = false).value,
    )
} else {
    this
}

/**
 * Primary and secondary both map to actionPrimary, with the pressed color as their variants.
 * isLight is fixed to false, so Material treats the result as a dark palette whatever the token
 * values are.
 */
fun PdsColors.toMaterial(): Colors {
    return Colors(
        primary = actionPrimary,
        primaryVariant = actionPrimaryPressed,
        secondary = actionPrimary,
        secondaryVariant = actionPrimaryPressed,
        background = backgroundBase,
        surface = backgroundElevation,
        error = backgroundNegative,
        onPrimary = textInverse,
        onSecondary = textInverse,
        onBackground = textPrimary,
        onSurface = textPrimary,
        onError = textPrimary,
        isLight = false
    )
}

/**
 * The handle uses textPrimary, and the selection highlight is that same color at 20% alpha.
 */
fun PdsColors.toTextSelection(): TextSelectionColors {
    return TextSelectionColors(
        handleColor = textPrimary,
        backgroundColor = textPrimary.copy(alpha = 0.2f)
    )
}

@Suppress("UnusedPrivateMember")
@OptIn(ExperimentalUnsignedTypes::class)
@PreviewLightDark
@Composable
private fun PreviewColorTokens() {
    data class Token(
        val background: Color,
        val color: Color,
        val text: String,
        val suffixText: String,
        val textColor: Color,
    )

    // Color tokens are discovered through the getters of PdsColors, platform colors excluded
    val pdsColorGetMethods = PdsColors::class.declaredMemberFunctions
        .filter { it.parameters.size == 1 }
        .filter { it.name.startsWith(getterPrefix) }
        .filter { !it.name.startsWith(platformGetterPrefix) }
        .sortedBy { it.name }

    val pdsColors = PdsColors.DEFAULT

    // mapNotNull drops any getter whose result is not a Long, so getters of other types never
    // reach the swatches.
    val colors = pdsColorGetMethods.mapNotNull { getter ->
        val color = getter.call(pdsColors)

        if (color !is Long) {
            return@mapNotNull null
        }

        // The prefix is removed and the name is cut at the first character that is not a letter or
        // digit. For example, "getTextPrimary" becomes "TextPrimary".
        val name = getter
            .name
            .removePrefix(getterPrefix)
            .takeWhile { it.isLetterOrDigit() }
        // The Long carries the raw color bits, which are reinterpreted as ULong to rebuild the
        // Color.
        val rawColor = Color(color.toULong())
        val rawColorWithAlphaOne = rawColor.copy(alpha = 1f)
        // Translucent black needs a white backdrop to be visible
        val background = if (rawColor.alpha < 1f && rawColorWithAlphaOne == Color.Black) {
            Color.White
        } else {
            Color.Black
        }
        // Only opaque colors brighter than 0.5 luminance get black labels, for example opaque
        // white at luminance 1. Every translucent color gets white labels.
        val textColor = if (rawColor.alpha == 1f && rawColor.luminance() > 0.5f) {
            Color.Black
        } else {
            Color.White
        }
        // Translucent colors get a suffix with their alpha as a percentage and their opaque base.
        // For example, black at alpha 0.5 reads "(50% Black)", while opaque colors get an empty
        // suffix.
        val colorText = if (rawColor.alpha < 1f) {
            "(${(rawColor.alpha * 100).roundToInt()}% ${
                when (rawColorWithAlphaOne) {
                    Color.Black -> "Black"
                    Color.White -> "White"
                    else -> "Color(${rawColorWithAlphaOne.red}, ${rawColorWithAlphaOne.green}, ${rawColorWithAlphaOne.blue})"
                }
            })"
        } else ""

        Token(
            background = background,
            color = rawColor,
            text = name,
            textColor = textColor,
            suffixText = colorText
        )
    }

    // Half the count rounded up, so chunked yields two columns. For example, 7 tokens give chunks
    // 4 and columns of 4 and 3.
    val chunks = (colors.size + 1) / 2
    val padding = 4.dp
    val fontSize = 10.sp

    PreviewBase {
        Row(
            modifier = Modifier.padding(all = padding),
            horizontalArrangement = Arrangement.spacedBy(padding),
            verticalAlignment = Alignment.Top,
        ) {
            colors.chunked(chunks).forEach { columnItems ->
                Column(
                    Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(padding),
                ) {
                    columnItems.forEach { item ->
                        Row(
                            Modifier
                                .background(item.background)
                                .background(item.color)
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Text(
                                text = item.text,
                                color = item.textColor,
                                fontSize = fontSize,
                            )

                            Text(
                                text = item.suffixText,
                                color = item.textColor,
                                fontSize = fontSize,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Suppress("UnusedPrivateMember")
@OptIn(ExperimentalUnsignedTypes::class)
@PreviewLightDark
@Composable
private fun PreviewPlatformColors() {
    // Holds a ready-made background modifier, because an entry may be a solid color or a Brush.
    data class Platform(
        val modifier: Modifier,
        val text: String,
        val textColor: Color,
    )

    // Platform colors are either plain colors (as Long) or brushes
    val pdsColorGetMethods = PdsColors::class.declaredMemberFunctions
        .filter { it.parameters.size == 1 }
        .filter { it.name.startsWith(platformGetterPrefix) }
        .sortedBy { it.name }

    val pdsColors = PdsColors.DEFAULT

    val colors = pdsColorGetMethods.mapNotNull { getter ->
        val name = getter
            .name
            .removePrefix(platformGetterPrefix)
            .takeWhile { it.isLetterOrDigit() }

        // A Long becomes a solid background with its label color chosen by luminance. A Brush is
        // used directly with a white label. Any other result is dropped.
        when (val color = getter.call(pdsColors)) {
            is Long -> {
                val rawColor = Color(color.toULong())
                val textColor = if (rawColor.luminance() > 0.5f) {
                    Color.Black
                } else {
                    Color.White
                }

                Platform(
                    modifier = Modifier.background(rawColor),
                    text = name,
                    textColor = textColor,
                )
            }
            is Brush -> {
                Platform(
                    modifier = Modifier.background(color),
                    text = name,
                    textColor = Color.White,
                )
            }
            else -> null
        }
    }

    // The square root of the count, rounded, gives the entries per column, which makes a roughly
    // square grid. For example, 10 entries give chunks 3 and columns of 3, 3, 3 and 1.
    val chunks = sqrt(colors.size.toFloat()).roundToInt()
    val padding = 8.dp

    PreviewBase {
        Row(
            modifier = Modifier.padding(all = padding),
            horizontalArrangement = Arrangement.spacedBy(padding),
            verticalAlignment = Alignment.Top,
        ) {
            colors.chunked(chunks).forEach { columnItems ->
                Column(
                    verticalArrangement = Arrangement.spacedBy(padding),
                    horizontalAlignment = Alignment.Start,
                ) {
                    columnItems.forEach { item ->
                        Box(
                            modifier = item.modifier.size(85.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = item.text,
                                color = item.textColor,
                            )
                        }
                    }
                }
            }
        }
    }
}
