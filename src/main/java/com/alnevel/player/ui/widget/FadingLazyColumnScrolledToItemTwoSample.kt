/*
 * Renders SampleText in a 150 dp FadingLazyColumn whose remembered list state starts at item index
 * 2, so the list first appears already scrolled past two items.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("FunctionName")
internal val FadingLazyColumnScrolledToItemTwoSample: @Composable
() -> Unit = {
  FadingLazyColumn(Modifier.height(150.dp), state = rememberLazyListState(2)) {
    SampleText()
  }
}
