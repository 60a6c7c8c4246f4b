/*
 * Captures a text field's enabled and error flags, interaction source, colours and shape. Invoking
 * it with no arguments then draws Material's outlined border box from that captured state.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Opt-in is needed because TextFieldDefaults.BorderBox is marked ExperimentalMaterialApi.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class EpidemicOutlinedTextFieldStringBorder(
    private val enabled: Boolean,
    private val isError: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val colors: TextFieldColors,
    private val shape: Shape,
) {
    @Composable
    operator fun invoke() {
        // The last two arguments are the focused and unfocused border widths, both 1.dp, so focus
        // changes only the colour.
        TextFieldDefaults.BorderBox(
            enabled,
            isError,
            interactionSource,
            colors,
            shape,
            1.dp,
            1.dp,
        )
    }
}
