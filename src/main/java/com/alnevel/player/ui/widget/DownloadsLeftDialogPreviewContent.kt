/*
 * Renders DownloadsLeftDialog with fixed sample arguments, passing a reference to NOOP as its
 * function argument.
 */
package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable
import com.alnevel.player.ui.NOOP

@Suppress("FunctionName")
internal val DownloadsLeftDialogPreviewContent: @Composable () -> Unit = {
  DownloadsLeftDialog(4, "4 Apr. 2023", ::NOOP)
}
