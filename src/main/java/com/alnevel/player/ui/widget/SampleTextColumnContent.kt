/*
 * Column content that calls SampleText with its default arguments inside a ColumnScope.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Suppress("FunctionName")
internal val SampleTextColumnContent: @Composable
ColumnScope.() -> Unit = {
  SampleText()
}
