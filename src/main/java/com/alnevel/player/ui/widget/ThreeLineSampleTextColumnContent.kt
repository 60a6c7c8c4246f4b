/*
 * Column content that calls SampleText with argument 3, unlike SampleTextColumnContent, which uses
 * the defaults.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Suppress("FunctionName")
internal val ThreeLineSampleTextColumnContent: @Composable
ColumnScope.() -> Unit = {
  SampleText(3)
}
