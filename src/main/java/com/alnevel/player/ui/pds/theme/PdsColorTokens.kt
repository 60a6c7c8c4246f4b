/*
 * Defines the app's single dark colour palette as a class of fixed colour values, mostly built
 * from a few private base colours. Composable getters turn those colours into Material button,
 * switch, slider and text-field colour sets. The plain tokens are set once per instance. The
 * composite sets are rebuilt through the Material defaults builders on every read, so they can
 * only be read during composition. Most button sets go through one private helper that also
 * derives their disabled colours, and DEFAULT is the instance that EpidemicTheme and LocalColors
 * hand out.
 */
package com.alnevel.player.ui.pds.theme

import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.SliderColors
import androidx.compose.material.SliderDefaults
import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The base colours are private, so screens reach them only through the named tokens below. Several
 * tokens share one base, so editing a base changes all of them at once.
 */
private val White = Color(0xFFFFFFFF)
private val Ink = Color(0xFF101010)
private val Lime = Color(0xFFB5D36B)

/** Brand moss, as res/values/colors.xml brand_moss. */
private val Moss = Color(0xFF4A5D23)
/**
 * Red backs both textNegative and actionNegative, while backgroundNegative uses its own literal
 * instead.
 */
private val Red = Color(0xFFFF6B6B)

/**
 * The colour tokens of the one (dark) palette. Plain tokens are colours; the button, switch,
 * slider and text-field sets are built from them when read in composition.
 */
@Immutable
class PdsColors {
    // PreviewBase paints this colour behind every preview.
    val backgroundBase = Ink
    val backgroundElevation = Color(0xFF1C1C1C)
    val backgroundSurface = Color(0xFF242424)
    val backgroundFloating = Color(0xFF2E2E2E)
    val backgroundPrimary = Moss
    // This holds the same literal as backgroundFloating but as a separate value, so editing one
    // does not change the other.
    val backgroundSecondary = Color(0xFF2E2E2E)
    val backgroundTertiary = Color(0xFF3A3A3A)
    val backgroundInverse = White
    val backgroundNegative = Color(0xFFD93A3A)
    val backgroundNew = Moss
    val backgroundCoverWip = Color(0xFF6B6B6B)
    val backgroundBrandFog = Color(0xFFDCE3CF)
    // Overlay and backdrop are translucent black at alpha 0.6 and 0.5, so the content behind them
    // stays partly visible.
    val backgroundOverlay = Color.Black.copy(alpha = 0.6f)
    val backgroundBackdrop = Color.Black.copy(alpha = 0.5f)

    val textPrimary = White
    // Secondary and disabled text are white at alpha 0.7 and 0.38; 0.38 is the same factor that
    // button() applies to disabled content.
    val textSecondary = White.copy(alpha = 0.7f)
    val textDisabled = White.copy(alpha = 0.38f)
    val textNegative = Red
    val textInverse = Ink
    val textDarkStatic = Ink

    val iconPrimary = White
    val iconSecondary = White.copy(alpha = 0.7f)
    val iconTertiary = White.copy(alpha = 0.5f)
    val iconLowEmphasis = White.copy(alpha = 0.5f)
    val iconDisabled = White.copy(alpha = 0.38f)
    val iconInverse = Ink
    // iconActive shares Lime with actionPrimary, so active icons match the primary button fill.
    val iconActive = Lime
    val iconLiked = Color(0xFFFF4F7B)

    val actionPrimary = Lime
    val actionPrimaryPressed = Color(0xFF9AB84F)
    val actionSecondary = Color(0xFF3A3A3A)
    val actionSecondaryDisabled = Color(0xFF242424)
    val actionNegative = Red

    // The slider's thumb and filled part draw in trackFill, and its unfilled part in trackDefault.
    val trackFill = White
    val trackDefault = White.copy(alpha = 0.3f)
    val trackFillInverse = Ink
    val trackInverse = Ink.copy(alpha = 0.3f)

    val miscDivider = White.copy(alpha = 0.12f)
    val miscGrabber = White.copy(alpha = 0.3f)
    val borderPrimary = White.copy(alpha = 0.3f)
    val static100 = White
    val dataVisualizationBlue = Color(0xFF4DA3FF)

    // Each read calls button() and builds a new ButtonColors. buttonPrimary and buttonTextPrimary
    // pass the same pair, so they give equal colours.
    val buttonPrimary: ButtonColors @Composable get() = button(actionPrimary, textInverse)
    val buttonSecondary: ButtonColors @Composable get() = button(actionSecondary, textPrimary)
    // Transparent has alpha 0, so in button() the disabled background stays at 0 × 0.38 = 0 and
    // only the content fades.
    val buttonTertiary: ButtonColors @Composable get() = button(Color.Transparent, textPrimary)

    val buttonTextPrimary: ButtonColors @Composable get() = button(actionPrimary, textInverse)
    val buttonTextSecondary: ButtonColors @Composable get() = button(actionSecondary, textPrimary)
    val buttonTextNegative: ButtonColors @Composable get() = button(actionNegative, textInverse)
    // This set uses the raw Ink and White bases rather than tokens, so it does not follow edits to
    // textInverse or textPrimary.
    val buttonTextPrimaryInverse: ButtonColors @Composable get() = button(Ink, White)
    val buttonTextGhostPrimary: ButtonColors @Composable get() = button(Color.Transparent, textPrimary)
    val buttonTextGhostSecondary: ButtonColors @Composable get() = button(Color.Transparent, textSecondary)
    val buttonTextGhostInverse: ButtonColors @Composable get() = button(Color.Transparent, Ink)

    val buttonIconPrimary: ButtonColors @Composable get() = button(White, Ink)
    val buttonIconSecondary: ButtonColors @Composable get() = button(backgroundFloating, iconPrimary)
    val buttonIconTertiary: ButtonColors @Composable get() = button(Color.Transparent, iconPrimary)
    val buttonIconPrimaryInverse: ButtonColors @Composable get() = button(Ink, White)
    // The background already has alpha 0.12, so when disabled it becomes 0.12 × 0.38 ≈ 0.046,
    // while the Ink content drops to alpha 0.38.
    val buttonIconSecondaryInverse: ButtonColors @Composable get() = button(Ink.copy(alpha = 0.12f), Ink)
    val buttonIconTertiaryInverse: ButtonColors @Composable get() = button(Color.Transparent, Ink)
    val buttonIconGhostPrimary: ButtonColors @Composable get() = button(Color.Transparent, iconPrimary)
    val buttonIconGhostSecondary: ButtonColors @Composable get() = button(Color.Transparent, iconSecondary)
    val buttonIconGhostLiked: ButtonColors @Composable get() = button(Color.Transparent, iconLiked)
    val buttonIconSurface: ButtonColors @Composable get() = button(backgroundSurface, iconPrimary)

    // Some callers read these button sets with a call, e.g. buttonTextPrimary().
    @Composable fun buttonTextPrimary() = buttonTextPrimary
    // Like buttonTextPrimary(), each function returns the property of the same name, so the call
    // form and the property form give equal colours. buttonTextGhostSecondary is the only text set
    // without a call form.
    @Composable fun buttonTextSecondary() = buttonTextSecondary
    @Composable fun buttonTextNegative() = buttonTextNegative
    @Composable fun buttonTextPrimaryInverse() = buttonTextPrimaryInverse
    @Composable fun buttonTextGhostPrimary() = buttonTextGhostPrimary
    @Composable fun buttonTextGhostInverse() = buttonTextGhostInverse

    // checkedTrackAlpha = 1f draws the checked track as fully opaque actionPrimary. The unchecked
    // track alpha is left to SwitchDefaults.
    val switchColors: SwitchColors
        @Composable get() = SwitchDefaults.colors(
            checkedThumbColor = White,
            checkedTrackColor = actionPrimary,
            checkedTrackAlpha = 1f,
            uncheckedThumbColor = White,
            uncheckedTrackColor = trackDefault,
        )

    // Both tick colours are Transparent, so a stepped slider draws no step marks.
    val sliderWithoutTicks: SliderColors
        @Composable get() = SliderDefaults.colors(
            thumbColor = trackFill,
            activeTrackColor = trackFill,
            inactiveTrackColor = trackDefault,
            activeTickColor = Color.Transparent,
            inactiveTickColor = Color.Transparent,
        )

    // All three indicator colours are Transparent, so the field shows no underline whether it is
    // focused, unfocused or disabled.
    val textFieldSearch: TextFieldColors
        @Composable get() = TextFieldDefaults.textFieldColors(
            textColor = textPrimary,
            backgroundColor = backgroundSurface,
            cursorColor = textPrimary,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            leadingIconColor = iconSecondary,
            trailingIconColor = iconSecondary,
            placeholderColor = textSecondary,
        )

    /** Disabled buttons keep their colours at 38% opacity. */
    @Composable
    private fun button(background: Color, content: Color): ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = background,
        contentColor = content,
        disabledBackgroundColor = background.copy(alpha = background.alpha * 0.38f),
        disabledContentColor = content.copy(alpha = 0.38f),
    )

    // All tokens are fixed vals, so a second instance would hold the same colours. DEFAULT is the
    // one that EpidemicTheme and the LocalColors fallback use.
    companion object {
        val DEFAULT = PdsColors()
    }
}
