/*
 * Draws one selectable preference row: a Row whose outline shows whether it is selected, with an
 * optional leading image and a text slot that fills the remaining width. The row holds no
 * selection state of its own. The caller passes selected and gets the requested new value through
 * onSelectedChanged, so the look changes only once the caller updates selected. The text slot is
 * given the theme's helper text style and primary text color. The private previews show the row
 * with an image, with text only, and with one long line.
 */
package com.alnevel.player.feature.personalize

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.theme.SystemColor

@Suppress("DEPRECATION_ERROR")
@Composable
fun PreferenceItem(
    selected: Boolean,
    onSelectedChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    image: @Composable (() -> Unit)? = null,
    text: @Composable () -> Unit
) {
    // Remembered so the same instance outlives recompositions; toggleable uses it to drive the
    // ripple press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    // Tapping anywhere on the row calls onSelectedChanged with the opposite of selected, and
    // Role.Checkbox has accessibility services announce the row as a checkbox.
    Row(
        modifier = modifier
            .defaultMinSize(minHeight = 56.dp)
            .border(
                1.dp,
                if (selected) {
                    EpidemicTheme.colors.borderPrimary
                } else {
                    // When not selected, the border is drawn in the same color as the fill, so
                    // only selected rows show a visible outline.
                    EpidemicTheme.colors.backgroundElevation
                }
            )
            .background(EpidemicTheme.colors.backgroundElevation)
            .toggleable(
                value = selected,
                interactionSource = interactionSource,
                indication = rememberRipple(),
                enabled = true,
                role = Role.Checkbox,
                onValueChange = onSelectedChanged
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null image draws nothing, but the spacer below still adds a 12.dp leading gap.
        image?.invoke()
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the text whatever width remains after the image and both spacers, so
        // long text wraps inside the row.
        Box(modifier = Modifier.weight(1f)) {
            ProvideTextStyle(value = EpidemicTheme.typography.helperPrimary) {
                // Text inside the slot that sets no color of its own picks up textPrimary from
                // LocalContentColor.
                CompositionLocalProvider(value = LocalContentColor provides EpidemicTheme.colors.textPrimary) {
                    text()
                }
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
    }
}

@Preview
@Composable
private fun PreviewWithImage() {
    PreviewBase {
        PreferenceItem(
            selected = false,
            onSelectedChanged = {},
            image = {
                Box(
                    modifier = Modifier
                        .size(size = 32.dp)
                        .background(color = SystemColor.Pink5)
                )
            },
            text = {
                Column {
                    Text(text = "Text lorem upsum")
                    Text(text = "Text lorem upsum")
                }
            }
        )
    }
}

@Preview
@Composable
private fun PreviewWithText() {
    PreviewBase {
        PreferenceItem(
            selected = false,
            onSelectedChanged = {},
            text = {
                Column {
                    Text(text = "Text lorem upsum")
                    Text(text = "Text lorem upsum")
                }
            }
        )
    }
}

/**
 * Checks that a single long line wraps within the weighted box and leaves the trailing spacer in
 * place.
 */
@Preview
@Composable
private fun PreviewWithLongText() {
    PreviewBase {
        PreferenceItem(
            selected = false,
            onSelectedChanged = {},
            text = {
                Column {
                    Text(text = "Long text lorem upsum dolor sit amet consectetti")
                }
            }
        )
    }
}
