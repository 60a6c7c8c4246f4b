/*
 * Shows FadingScrollColumn with non-default options: a red shadow, centered vertical arrangement,
 * end alignment, and content taken from FadingScrollColumnSamples.lambda7.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The unnamed 8.dp and 24.dp fill FadingScrollColumn's second and third positional parameters, so
 * reordering that signature would silently change their meaning.
 */
@Suppress("FunctionName")
internal val FadingScrollColumnCustomOptionsSample: @Composable
() -> Unit = {
  FadingScrollColumn(
    Modifier.height(150.dp),
    8.dp,
    24.dp,
    shadowColor = Color.Red,
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.End,
    content = FadingScrollColumnSamples.lambda7,
  )
}
