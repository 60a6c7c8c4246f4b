/*
 * Draws a top app bar that sits over scrolling content and fades from transparent to an opaque
 * background as that content scrolls. rememberTransparentAppBarState builds the shared
 * TransparentAppBarState. AppBarScaffold connects that state's nested-scroll connection to its
 * content and places the bar on top. EpidemicAppBar reads the state's offset on each composition
 * to blend the background and content colours. The bar offers an optional back button, a centred
 * one-line title and a caller-supplied row of actions that receive matching button colours.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.alnevel.player.app.LocalNavHostController
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.theme.EpidemicTheme

/**
 * Default bar height, and through it the default fade threshold.
 */
val APPBAR_HEIGHT = 48.dp

@Composable
fun rememberTransparentAppBarState(
    height: Dp = APPBAR_HEIGHT,
    targetThreshold: Dp = height / 2,
    offset: Dp = 0.dp
): TransparentAppBarState {
    // The offset is converted to pixels with the current density before it is stored in the state.
    val offsetPx = with(LocalDensity.current) { offset.toPx() }
    // Keyed only on targetThreshold, so a change to height or offset alone keeps the old state;
    // the default threshold is half the height, 24dp for the 48dp default.
    return remember(targetThreshold) {
        TransparentAppBarState(height, targetThreshold, offsetPx)
    }
}

/**
 * Unlike EpidemicAppBar, contentOnBackgroundColor defaults here to iconPrimary, the same as
 * contentColor, so with the defaults the icons keep one colour while the background fades in.
 */
@Composable
fun AppBarScaffold(
    modifier: Modifier = Modifier,
    state: TransparentAppBarState = rememberTransparentAppBarState(),
    backgroundColor: Color = EpidemicTheme.colors.backgroundBase,
    contentColor: Color = EpidemicTheme.colors.iconPrimary,
    contentOnBackgroundColor: Color = EpidemicTheme.colors.iconPrimary,
    showBackAction: Boolean = true,
    overrideBackAction: (() -> Unit)? = null,
    title: String? = null,
    actions: @Composable (RowScope.(ButtonColors) -> Unit) = {},
    content: @Composable (PaddingValues) -> Unit
) {
    // nestedScroll hands the content's scroll events to the state's connection, which moves the
    // offset the bar reads.
    Box(
        modifier = modifier
            .nestedScroll(state.nestedScrollConnection),
        contentAlignment = Alignment.TopStart
    ) {
        // Content is placed first and the bar after it, so the bar draws on top; the top padding
        // of the bar's height lets content start below the bar yet scroll underneath it.
        content(PaddingValues(top = state.height))

        EpidemicAppBar(
            state = state,
            modifier = Modifier.align(Alignment.TopCenter),
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            contentOnBackgroundColor = contentOnBackgroundColor,
            showBackAction = showBackAction,
            overrideBackAction = overrideBackAction,
            title = title,
            actions = actions
        )
    }
}

@Composable
fun EpidemicAppBar(
    state: TransparentAppBarState,
    modifier: Modifier = Modifier,
    backgroundColor: Color = EpidemicTheme.colors.backgroundBase,
    contentColor: Color = EpidemicTheme.colors.iconPrimary,
    contentOnBackgroundColor: Color = EpidemicTheme.colors.iconInverse,
    showBackAction: Boolean = true,
    overrideBackAction: (() -> Unit)? = null,
    title: String? = null,
    actions: @Composable (RowScope.(ButtonColors) -> Unit) = {}
) {
    // The threshold becomes a negated pixel value, so an offset between 0 and that value yields a
    // fraction from 0 to 1.
    val targetThresholdPx = -with(LocalDensity.current) { state.targetThreshhold.toPx() }
    // With density 2 and a 24dp threshold, the threshold is -48px: an offset of -24 gives 0.5, and
    // -100 is clamped to -48 and gives 1, so the bar stays opaque past the threshold.
    val fraction = state.offset.coerceAtLeast(targetThresholdPx) / targetThresholdPx
    val currentBackgroundColor = backgroundColor.copy(alpha = fraction)
    // Content colour moves linearly from contentColor at 0 to contentOnBackgroundColor at 1.
    val currentContentColor = lerp(contentColor, contentOnBackgroundColor, fraction)
    val controller = LocalNavHostController.current

    // Providing LocalContentColor lets the Icon and Text pick up the blended colour without it
    // being passed to them.
    CompositionLocalProvider(LocalContentColor provides currentContentColor) {
        // Transparent button backgrounds keep the buttons from covering the fading bar; disabled
        // content uses the current colour at ContentAlpha.disabled.
        val colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = currentContentColor,
            disabledBackgroundColor = Color.Transparent,
            disabledContentColor = currentContentColor.copy(alpha = ContentAlpha.disabled)
        )

        Box(
            modifier = modifier
                .background(currentBackgroundColor)
                .fillMaxWidth()
                .height(state.height)
                .padding(horizontal = 6.dp),
        ) {
            if (showBackAction) {
                // A set overrideBackAction returns Unit, so the elvis never pops the back stack;
                // only a null override falls back to popBackStack.
                EpidemicIconButton(
                    onClick = { overrideBackAction?.invoke() ?: controller.popBackStack() },
                    modifier = Modifier
                        .size(44.dp)
                        .align(
                            Alignment.CenterStart
                        ),
                    colors = colors,
                ) {
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                }
            }

            // The title is centred across the whole bar, not between the back button and the
            // actions, and is cut to one line with an ellipsis.
            title?.let { text ->
                Text(
                    text = text,
                    modifier = Modifier.align(Alignment.Center),
                    style = EpidemicTheme.typography.subtitlePrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            // Actions sit at the end and receive the same colours as the back button, so they
            // blend in step with it.
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                content = { actions(colors) }
            )
        }
    }
}

/**
 * Renders PreviewBase with empty content.
 */
@PreviewLightDark
@Composable
private fun Preview() = PreviewBase {}
