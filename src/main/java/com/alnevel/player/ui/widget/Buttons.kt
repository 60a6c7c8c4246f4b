/*
 * Defines the app's button composables: a text button, an icon button, a square play/pause cover
 * button and a round filter button with a badge. EpidemicButton maps a ButtonType to padding,
 * width and text style, and a ButtonState to enabled, disabled or loading behaviour, then hands
 * the label to EpidemicButtonContent. EpidemicButtonContent hides the label under a spinner while
 * loading. EpidemicIconButton draws its content on a Material Surface, splitting the content
 * colour into an opaque colour and a separate alpha. CoverPlayButton and FloatingFilterButton
 * build on EpidemicIconButton, and the preview functions show each variant.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.alnevel.player.R
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.PreviewLayoutVariants
import com.alnevel.player.ui.theme.EpidemicTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * State maps to Material flags as follows: ENABLED is enabled with the real onClick, DISABLED uses
 * Material's disabled look, and LOADING stays enabled so it keeps its normal colours but ignores
 * taps. SMALL and MEDIUM share a text style and differ only in vertical padding, while LARGE also
 * stretches to full width.
 */
@Composable
fun EpidemicButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    type: ButtonType = ButtonType.MEDIUM,
    state: ButtonState = ButtonState.ENABLED,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: ButtonColors = EpidemicTheme.colors.buttonTextPrimary,
    content: @Composable () -> Unit
) {
    // Drops the minimum touch target padding around the button
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        Button(
            onClick = if (state == ButtonState.ENABLED) onClick else { -> },
            modifier = when (type) {
                // The caller's modifier is kept for every size, so only LARGE adds fillMaxWidth on
                // top of it.
                ButtonType.SMALL -> modifier
                ButtonType.MEDIUM -> modifier
                ButtonType.LARGE -> modifier.fillMaxWidth()
            },
            enabled = state != ButtonState.DISABLED,
            interactionSource = interactionSource,
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp,
                disabledElevation = 0.dp,
                hoveredElevation = 0.dp,
                focusedElevation = 0.dp
            ),
            colors = colors,
            contentPadding = when (type) {
                // Horizontal padding is 16 dp for SMALL and MEDIUM and 32 dp for LARGE, and
                // vertical padding grows 8, 12, 18 dp. For example, a MEDIUM button with a 20 dp
                // label is 20 + 2 × 12 = 44 dp tall before any minimum size is applied.
                ButtonType.SMALL -> PaddingValues(horizontal = 16.dp, vertical = 8.dp)
                ButtonType.MEDIUM -> PaddingValues(horizontal = 16.dp, vertical = 12.dp)
                ButtonType.LARGE -> PaddingValues(horizontal = 32.dp, vertical = 18.dp)
            }
        ) {
            // The same colours are passed down so the loading spinner can use the button's own
            // content colour.
            EpidemicButtonContent(
                state = state,
                colors = colors,
                type = type,
                content = content
            )
        }
    }
}

/**
 * The label in the style of the button's size. While loading, the label keeps its place but is
 * hidden under a spinner in the content colour.
 */
@Composable
private fun EpidemicButtonContent(
    state: ButtonState,
    colors: ButtonColors,
    type: ButtonType,
    content: @Composable () -> Unit,
) {
    // Only SMALL gets the secondary text style, and LARGE looks like MEDIUM apart from padding and
    // width.
    val textStyle = when (type) {
        ButtonType.SMALL -> EpidemicTheme.typography.buttonSecondary
        ButtonType.MEDIUM, ButtonType.LARGE -> EpidemicTheme.typography.buttonPrimary
    }
    Box(contentAlignment = Alignment.Center) {
        // An alpha of 0 hides the label but still measures it, so the button keeps its width and
        // height while the spinner shows instead of shrinking to 16 dp.
        Row(
            modifier = Modifier.alpha(if (state == ButtonState.LOADING) 0f else 1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Any Text inside the content inherits this style unless it sets its own.
            ProvideTextStyle(textStyle, content)
        }
        if (state == ButtonState.LOADING) {
            // The enabled content colour is requested because a loading button is always enabled,
            // so the spinner matches the hidden label's colour.
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = colors.contentColor(true).value,
                strokeWidth = 2.dp,
            )
        }
    }
}

/** Centres the icon in the button. */
@Composable
private fun EpidemicIconButtonContent(content: @Composable () -> Unit) {
    Box(contentAlignment = Alignment.Center) {
        content()
    }
}

@PreviewLayoutVariants
@Composable
private fun Preview() {

    // Local pairing of a size with a colour set, used only to drive the loops below.
    data class ButtonVariant(
        val type: ButtonType,
        val colors: ButtonColors
    )

    PreviewBase {
        /**
         * Three sizes crossed with three filled colour sets give nine buttons, largest first.
         */
        val variants = listOf(
            ButtonVariant(ButtonType.LARGE, EpidemicTheme.colors.buttonPrimary),
            ButtonVariant(ButtonType.LARGE, EpidemicTheme.colors.buttonSecondary),
            ButtonVariant(ButtonType.LARGE, EpidemicTheme.colors.buttonTertiary),
            ButtonVariant(ButtonType.MEDIUM, EpidemicTheme.colors.buttonPrimary),
            ButtonVariant(ButtonType.MEDIUM, EpidemicTheme.colors.buttonSecondary),
            ButtonVariant(ButtonType.MEDIUM, EpidemicTheme.colors.buttonTertiary),
            ButtonVariant(ButtonType.SMALL, EpidemicTheme.colors.buttonPrimary),
            ButtonVariant(ButtonType.SMALL, EpidemicTheme.colors.buttonSecondary),
            ButtonVariant(ButtonType.SMALL, EpidemicTheme.colors.buttonTertiary),
        )

        /**
         * The text-style colour set is shown in every size, each with a trailing arrow icon.
         */
        val textButtonVariants = listOf(
            ButtonVariant(ButtonType.LARGE, EpidemicTheme.colors.buttonTextPrimary),
            ButtonVariant(ButtonType.MEDIUM, EpidemicTheme.colors.buttonTextPrimary),
            ButtonVariant(ButtonType.SMALL, EpidemicTheme.colors.buttonTextPrimary),
        )

        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            variants.forEach {
                EpidemicButton(
                    onClick = {},
                    type = it.type,
                    colors = it.colors
                ) {
                    Text(
                        text = "Primary button".uppercase()
                    )
                }
            }
            Text(
                text = "Text button".uppercase()
            )
            // Content is placed inside EpidemicButtonContent's Row, so the label, the 8 dp spacer
            // and the icon line up horizontally and centred vertically.
            textButtonVariants.forEach {
                EpidemicButton(
                    onClick = {},
                    type = it.type,
                    colors = it.colors
                ) {
                    Text(
                        text = "Text button".uppercase()
                    )
                    Spacer(Modifier.width(8.dp))
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_forward),
                        contentDescription = ""
                    )
                }
            }
        }
    }
}

@PreviewLayoutVariants
@Composable
private fun PreviewLoadingButton() {

    // The state is held here so a click can flip the button to LOADING and the coroutine can flip
    // it back, which only happens in interactive preview mode.
    var state by remember { mutableStateOf(ButtonState.ENABLED) }
    val coroutineScope = rememberCoroutineScope()

    PreviewBase {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            EpidemicButton(
                onClick = {
                    state = ButtonState.LOADING
                    coroutineScope.launch {
                        // The button stays in LOADING for 2000 ms, then returns to ENABLED.
                        delay(2000)
                        state = ButtonState.ENABLED
                    }
                },
                type = ButtonType.MEDIUM,
                state = state
            ) {
                Text(
                    text = "Primary button".uppercase()
                )
            }
            Text(
                text = "Launch interactive to preview",
                style = EpidemicTheme.typography.helperPrimary,
            )
        }
    }
}

@Composable
fun EpidemicIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = CircleShape,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: ButtonColors = EpidemicTheme.colors.buttonIconSecondary,
    content: @Composable () -> Unit
) {
    // The content colour is split in two. The Surface gets the opaque colour and the alpha goes
    // into LocalContentAlpha, which a default-tinted Material Icon multiplies back in. For
    // example, a colour with alpha 0.38 becomes an opaque Surface content colour plus a content
    // alpha of 0.38, so the icon is still drawn at 0.38.
    val contentColor = colors.contentColor(enabled)
    Surface(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        color = colors.backgroundColor(enabled).value,
        contentColor = contentColor.value.copy(alpha = 1f),
        interactionSource = interactionSource
    ) {
        // This is provided inside the Surface so it covers the content the Surface draws.
        CompositionLocalProvider(LocalContentAlpha provides contentColor.value.alpha) {
            EpidemicIconButtonContent(
                content = content
            )
        }
    }
}

@Composable
fun CoverPlayButton(
    data: CoverPlayButtonData,
    modifier: Modifier = Modifier
) {
    // S, M and L give 32, 48 and 64 dp squares. M and L share a 24 dp icon, so only S shrinks the
    // icon, to 16 dp.
    val buttonSize = when (data.size) {
        CoverPlayButtonData.Size.S -> 32.dp
        CoverPlayButtonData.Size.M -> 48.dp
        CoverPlayButtonData.Size.L -> 64.dp
    }

    val iconSize = when (data.size) {
        CoverPlayButtonData.Size.S -> 16.dp
        CoverPlayButtonData.Size.M -> 24.dp
        CoverPlayButtonData.Size.L -> 24.dp
    }

    // Playing shows a pause icon on the inverse colour set, and otherwise a play icon on the
    // primary set. Both use RectangleShape and the same onClick, so the caller's data decides what
    // a tap does.
    if (data.isPlaying) {
        EpidemicIconButton(
            onClick = data.onClick,
            modifier = modifier.size(buttonSize),
            shape = RectangleShape,
            colors = EpidemicTheme.colors.buttonIconPrimaryInverse,
            content = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_pause_white),
                    contentDescription = stringResource(id = R.string.player_pause_alt),
                    modifier = Modifier.size(iconSize)
                )
            }
        )
    } else {
        EpidemicIconButton(
            onClick = data.onClick,
            modifier = modifier.size(buttonSize),
            shape = RectangleShape,
            colors = EpidemicTheme.colors.buttonIconPrimary,
            content = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_play_arrow_white),
                    contentDescription = stringResource(id = R.string.player_play_alt),
                    modifier = Modifier.size(iconSize)
                )
            }
        )
    }
}

@PreviewLayoutVariants
@Composable
private fun PreviewCoverPlayButton() {
    PreviewBase {
        // Only the playing, large case is previewed, on a white background.
        CoverPlayButton(
            data = CoverPlayButtonData(
                isPlaying = true,
                onClick = {},
                size = CoverPlayButtonData.Size.L,
            ),
            modifier = Modifier.background(Color.White)
        )
    }
}

@PreviewLightDark
@Composable
private fun EpidemicIconButtonPreviews() {

    PreviewBase {

        Column {

            // Each of the six icon colour sets gets a row showing an enabled button and then a
            // disabled one.
            val colorVariants = listOf(
                EpidemicTheme.colors.buttonIconPrimary,
                EpidemicTheme.colors.buttonIconSecondary,
                EpidemicTheme.colors.buttonIconTertiary,
                EpidemicTheme.colors.buttonIconPrimaryInverse,
                EpidemicTheme.colors.buttonIconSecondaryInverse,
                EpidemicTheme.colors.buttonIconTertiaryInverse
            )

            colorVariants.forEach {

                Row {
                    EpidemicIconButton(onClick = { }, colors = it) {
                        Icon(imageVector = Icons.Default.ArrowForward, contentDescription = null)
                    }
                    EpidemicIconButton(onClick = { }, colors = it, enabled = false) {
                        Icon(imageVector = Icons.Default.ArrowForward, contentDescription = null)
                    }
                }
            }
        }
    }
}

/**
 * The colours have no default and drive both the 48 dp circular button and the badge dot.
 */
@Composable
fun FloatingFilterButton(
    hasActiveFilters: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors
) {
    // The badge lambda emits nothing when no filters are active, so the dot only appears while
    // hasActiveFilters is true.
    EpidemicBadgedBox(
        badge = {
            if (hasActiveFilters) {
                // Content colour and fill are both set to the enabled content colour, so the badge
                // is a solid 8 dp dot in the icon's colour.
                EpidemicBadge(
                    modifier = Modifier.size(8.dp),
                    contentColor = colors.contentColor(true).value,
                    color = colors.contentColor(true).value
                )
            }
        },
        modifier = modifier,
        offset = (-4).dp,
        content = {
            EpidemicIconButton(
                onClick = onClick,
                modifier = Modifier.size(48.dp),
                shape = CircleShape,
                colors = colors
            ) {
                Icon(painter = painterResource(id = R.drawable.ic_filter), contentDescription = null)
            }
        }
    )
}

@PreviewLightDark
@Composable
fun FloatingFilterButtonPreview() {
    PreviewBase {
        FloatingFilterButton(
            hasActiveFilters = true,
            onClick = {},
            colors = object : ButtonColors {

                @Composable
                override fun backgroundColor(enabled: Boolean): State<Color> {
                    return rememberUpdatedState(Color.Gray)
                }

                @Composable
                override fun contentColor(enabled: Boolean): State<Color> {
                    return rememberUpdatedState(Color.Red)
                }
            }
        )
    }
}
