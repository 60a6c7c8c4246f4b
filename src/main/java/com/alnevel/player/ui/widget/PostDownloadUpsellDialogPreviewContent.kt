/*
 * Renders PostDownloadUpsellDialog with the shared preview cover-art URL list from Previews and
 * NOOP as its function argument.
 */
package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable
import com.alnevel.player.ui.NOOP
import com.alnevel.player.ui.Previews

@Suppress("FunctionName")
internal val PostDownloadUpsellDialogPreviewContent: @Composable () -> Unit = {
  PostDownloadUpsellDialog(Previews.coverArtUrlsPreview, ::NOOP)
}
