/*
 * Renders SampleText inside a FadingLazyColumn fixed at 150 dp tall, using the column's default
 * list state.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("FunctionName")
internal val FadingLazyColumnDefaultStateSample: @Composable
() -> Unit = {
  FadingLazyColumn(Modifier.height(150.dp)) {
    SampleText()
  }
}
