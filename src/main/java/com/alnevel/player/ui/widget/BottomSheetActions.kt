/*
 * Builds two bottom sheet actions, each a 96dp-wide column with a square button above a centred
 * caption: one runs a click, the other toggles a checked state. Both pass the caption to
 * FixedLinesText, which pads short captions with empty lines so that actions placed side by side
 * end up the same height. The checkbox action holds no state of its own. The caller keeps checked
 * and writes back the value sent to onCheckedChange, and while checked an overlay with a check
 * mark covers the button.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.alnevel.player.R
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.theme.EpidemicTheme

/**
 * With the default padding, the 96dp column minus 16dp on each side gives a 64dp-wide button, and
 * aspectRatio(1f) makes it 64dp tall, with 8dp below it before the caption.
 */
@Composable
public fun BottomSheetButtonAction(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    buttonShape: Shape = BottomSheetActionShapes.round,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    insideButtonPadding: PaddingValues = PaddingValues(4.dp),
    outsideButtonPadding: PaddingValues = PaddingValues(
        start = 16.dp, end = 16.dp, bottom = 8.dp
    ),
    buttonContent: @Composable () -> Unit,
) {
    Column(
        modifier = modifier.width(96.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Null elevation and border draw the button flat. Its shape and colours come only from
        // buttonShape and the theme.
        Button(
            onClick = onClick,
            modifier = Modifier
                .padding(outsideButtonPadding)
                .fillMaxWidth()
                .aspectRatio(1f),
            enabled = enabled,
            interactionSource = interactionSource,
            elevation = null,
            shape = buttonShape,
            border = null,
            colors = EpidemicTheme.colors.buttonIconSecondary,
            contentPadding = insideButtonPadding,
            content = { buttonContent() },
        )

        // The caption is capped at two lines. Longer text ends in an ellipsis.
        FixedLinesText(
            text = text,
            maxLines = 2,
        )
    }
}

/**
 * Clicking sends the negated current value to onCheckedChange. The look changes only when the
 * caller passes the new value back as checked.
 */
@Composable
public fun BottomSheetCheckboxAction(
    text: String,
    checked: Boolean,
    onCheckedChange: (Checked: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    buttonShape: Shape = BottomSheetActionShapes.round,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    insideButtonPadding: PaddingValues = PaddingValues(4.dp),
    outsideButtonPadding: PaddingValues = PaddingValues(
        start = 16.dp, end = 16.dp, bottom = 8.dp
    ),
    buttonContent: @Composable () -> Unit,
) {
    Column(
        modifier = modifier.width(96.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The button is exposed as a checkbox to accessibility services. The Box lets the
        // checked icon be drawn on top of the button.
        Box {
            // One modifier is shared so the overlay Box gets the same padding and square size as
            // the button and lies exactly over it.
            val buttonModifier = Modifier
                .padding(outsideButtonPadding)
                .fillMaxWidth()
                .aspectRatio(1f)
            // The checked state only swaps the button colours here. The check mark is drawn
            // separately below.
            val buttonColors = when (checked) {
                true -> EpidemicTheme.colors.buttonIconGhostPrimary
                else -> EpidemicTheme.colors.buttonIconSurface
            }

            // Descendants are not merged, so the button's own semantics carry the checkbox role
            // and label.
            Button(
                onClick = { onCheckedChange(!checked) },
                modifier = buttonModifier.semantics(mergeDescendants = false) {
                    role = Role.Checkbox
                    // The selected flag, not a toggleable state, reports the checked value to
                    // accessibility services.
                    selected = checked
                    // The label is set on the button because FixedLinesText hides the visible
                    // caption from accessibility services.
                    this.text = AnnotatedString(text)
                },
                enabled = enabled,
                interactionSource = interactionSource,
                elevation = null,
                shape = buttonShape,
                border = null,
                colors = buttonColors,
                contentPadding = insideButtonPadding,
                content = { buttonContent() },
            )

            // The overlay is declared after the Button inside the Box, so it is drawn on top of
            // it.
            if (checked) {
                Box(
                    modifier = buttonModifier
                        .background(EpidemicTheme.colors.backgroundOverlay)
                ) {
                    // The icon has a null description because the checked state is already given
                    // by the button's selected semantics.
                    Icon(
                        modifier = Modifier.align(Alignment.Center),
                        painter = painterResource(R.drawable.ic_check),
                        contentDescription = null,
                        tint = EpidemicTheme.colors.iconPrimary,
                    )
                }
            }
        }

        // Always takes the height of maxLines lines so every action lines up
        FixedLinesText(
            text = text,
            maxLines = 2,
        )
    }
}

/**
 * The ColumnScope receiver is what makes align(Alignment.CenterHorizontally) available to the
 * caption.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun ColumnScope.FixedLinesText(text: String, maxLines: Int) {
    // This starts at 0 and is only set after the first text layout, so the padding lines appear on
    // a later recomposition. For example, with maxLines 2, a caption laid out on one line gives 1
    // extra line. coerceAtLeast keeps the value from going negative.
    var extraEmptyLines by remember { mutableStateOf(0) }
    // The caption is hidden from accessibility services so the label is not announced twice.
    val modifier = Modifier
        .align(Alignment.CenterHorizontally)
        .semantics { invisibleToUser() }

    Text(
        text = text,
        modifier = modifier,
        color = EpidemicTheme.colors.textPrimary,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        onTextLayout = { extraEmptyLines = (maxLines - it.lineCount).coerceAtLeast(0) },
        style = EpidemicTheme.typography.helperSecondary,
    )

    // Each padding line repeats the caption style so its height matches one caption line.
    repeat(extraEmptyLines) {
        Text(
            // Each empty text fills the height of one missing line
            text = "",
            style = EpidemicTheme.typography.helperSecondary,
        )
    }
}

/**
 * Preview of a single click action with a short caption and an icon.
 */
@Preview
@Composable
private fun PreviewBottomSheetButtonAction() = PreviewBase {
    Row(
        modifier = Modifier.padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        BottomSheetButtonAction(
            text = "foo bar baz",
            onClick = {},
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_save),
                contentDescription = "",
                tint = EpidemicTheme.colors.iconTertiary,
            )
        }
    }
}

@Preview
@Composable
private fun PreviewBottomSheetCheckboxAction() = PreviewBase {
    Row(
        modifier = Modifier.padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The preview keeps its own checked state so that tapping the action toggles it, as a
        // caller would.
        var checked1 by remember { mutableStateOf(false) }
        BottomSheetCheckboxAction(
            text = "favorite",
            checked = checked1,
            onCheckedChange = { checked1 = it },
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_favorite),
                contentDescription = "",
                tint = EpidemicTheme.colors.iconTertiary,
            )
        }
    }
}
