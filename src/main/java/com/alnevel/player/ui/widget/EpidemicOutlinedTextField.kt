/*
 * Provides the app's outlined text field in two overloads: one takes a plain String, the other a
 * TextFieldValue that also carries selection. Each overload passes its BasicTextField to a shared
 * frame, which supplies the field's modifier and places an optional helper line below. The label,
 * placeholder, icons and outline are drawn by Material's OutlinedTextFieldDecorationBox. The
 * outline itself comes from a per-overload border object built from the same enabled, error,
 * interaction, colour and shape values. The same interactionSource must reach both BasicTextField
 * and the decoration box, so the focus state the box reads matches the field's real focus.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.alnevel.player.ui.theme.EpidemicTheme

/**
 * Outlined text field in the app's colours, with an optional [helperText] line below the outline.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EpidemicOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = EpidemicTheme.typography.bodyPrimary,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    helperText: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = RoundedCornerShape(4.dp),
    colors: TextFieldColors = epidemicOutlinedTextFieldColors(),
) {
    // The frame hands back a modifier carrying width, label padding and minimum size; it goes on
    // BasicTextField, while the caller's modifier stays on the outer Column. The colour from
    // colors.textColor(enabled) is merged on top of textStyle, so it takes precedence over a
    // colour set there. The cursor switches to the error cursor colour when isError is true. The
    // raw String goes to the decoration box, which uses it to decide whether the label floats and
    // whether the placeholder shows.
    EpidemicOutlinedTextFieldFrame(modifier, label != null, helperText) { fieldModifier ->
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = fieldModifier,
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle.merge(TextStyle(color = colors.textColor(enabled).value)),
            cursorBrush = SolidColor(colors.cursorColor(isError).value),
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            interactionSource = interactionSource,
            singleLine = singleLine,
            maxLines = maxLines,
            decorationBox = { innerTextField ->
                TextFieldDefaults.OutlinedTextFieldDecorationBox(
                    value = value,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = singleLine,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    isError = isError,
                    label = label,
                    placeholder = placeholder,
                    leadingIcon = leadingIcon,
                    trailingIcon = trailingIcon,
                    colors = colors,
                    border = { EpidemicOutlinedTextFieldStringBorder(enabled, isError, interactionSource, colors, shape)() },
                )
            },
        )
    }
}

/**
 * As the String version, for callers that keep the selection in a [TextFieldValue].
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EpidemicOutlinedTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = EpidemicTheme.typography.bodyPrimary,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    helperText: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = RoundedCornerShape(4.dp),
    colors: TextFieldColors = epidemicOutlinedTextFieldColors(),
) {
    // The wiring is the same as in the String overload. BasicTextField keeps the full
    // TextFieldValue with its selection, but only value.text reaches the decoration box, which
    // needs just the text to place the label and placeholder.
    EpidemicOutlinedTextFieldFrame(modifier, label != null, helperText) { fieldModifier ->
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = fieldModifier,
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle.merge(TextStyle(color = colors.textColor(enabled).value)),
            cursorBrush = SolidColor(colors.cursorColor(isError).value),
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            interactionSource = interactionSource,
            singleLine = singleLine,
            maxLines = maxLines,
            decorationBox = { innerTextField ->
                TextFieldDefaults.OutlinedTextFieldDecorationBox(
                    value = value.text,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = singleLine,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    isError = isError,
                    label = label,
                    placeholder = placeholder,
                    leadingIcon = leadingIcon,
                    trailingIcon = trailingIcon,
                    colors = colors,
                    border = { EpidemicOutlinedTextFieldValueBorder(enabled, isError, interactionSource, colors, shape)() },
                )
            },
        )
    }
}

/**
 * Field above, helper line below. With a label the field is pushed down by 8dp so the label fits
 * into the top outline when it floats; the empty semantics block keeps label and text one node.
 */
@Composable
private fun EpidemicOutlinedTextFieldFrame(
    modifier: Modifier,
    hasLabel: Boolean,
    helperText: @Composable (() -> Unit)?,
    field: @Composable (Modifier) -> Unit,
) {
    // The caller's modifier sizes and places the whole block, field and helper line together.
    Column(modifier = modifier) {
        // The built modifier is passed to field instead of being applied here, so each overload
        // can put it on its own BasicTextField. defaultMinSize applies TextFieldDefaults.MinWidth
        // and MinHeight only as lower bounds, so a field with loose constraints still gets at
        // least that size.
        field(
            Modifier
                .fillMaxWidth()
                .then(
                    if (hasLabel) {
                        // Semantics sits before the padding in the chain, so the merged node spans
                        // the 8dp band as well as the field.
                        Modifier.semantics(mergeDescendants = true, properties = EpidemicOutlinedTextFieldEmptySemantics)
                            .padding(top = 8.dp)
                    } else {
                        // Without a label nothing is added, so the field starts flush with the top
                        // of the column.
                        Modifier
                    }
                )
                .defaultMinSize(
                    minWidth = TextFieldDefaults.MinWidth,
                    minHeight = TextFieldDefaults.MinHeight,
                )
        )
        // A null helperText adds nothing, leaving the frame as just the field.
        if (helperText != null) {
            // The 16dp side insets and 4dp top gap keep the helper line off the outline's edges.
            Column(modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp)) {
                // helperPrimary becomes the current text style, so Text inside helperText uses it
                // unless it sets its own style.
                ProvideTextStyle(EpidemicTheme.typography.helperPrimary, helperText)
            }
        }
    }
}

/**
 * This is composable because it reads EpidemicTheme, and it runs only as each overload's default,
 * so passing colors skips it. Error icon and other unlisted slots keep Material's default colours.
 */
@Composable
private fun epidemicOutlinedTextFieldColors(): TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(
    textColor = EpidemicTheme.colors.textPrimary,
    cursorColor = EpidemicTheme.colors.textPrimary,
    errorCursorColor = EpidemicTheme.colors.textNegative,
    focusedBorderColor = EpidemicTheme.colors.textPrimary,
    unfocusedBorderColor = EpidemicTheme.colors.borderPrimary,
    errorBorderColor = EpidemicTheme.colors.textNegative,
    leadingIconColor = EpidemicTheme.colors.iconSecondary,
    trailingIconColor = EpidemicTheme.colors.iconSecondary,
    focusedLabelColor = EpidemicTheme.colors.textPrimary,
    unfocusedLabelColor = EpidemicTheme.colors.textSecondary,
    errorLabelColor = EpidemicTheme.colors.textNegative,
    placeholderColor = EpidemicTheme.colors.textSecondary,
)
