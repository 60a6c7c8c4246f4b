/*
 * Renders whichever dialog DialogViewModel currently exposes. It reads the view model's state flow
 * and picks the matching widget for each state type, passing on that state's data and callbacks.
 * When the state is null, nothing is drawn, so a dialog closes when the view model emits null.
 */
package com.alnevel.player.app.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnevel.player.app.LocalActivity
import com.alnevel.player.ui.widget.AppReviewDialog
import com.alnevel.player.ui.widget.ConfirmRemoveSafelistedChannelDialog
import com.alnevel.player.ui.widget.DownloadsLeftDialog
import com.alnevel.player.ui.widget.NoDownloadsLeftDialog
import com.alnevel.player.ui.widget.NoSfxDownloadsAllowedDialog
import com.alnevel.player.ui.widget.NotificationPermissionRationaleDialog
import com.alnevel.player.ui.widget.PostDownloadUpsellDialog
import com.alnevel.player.ui.widget.PromoteNewFeatureDialog

@Composable
fun DialogScaffold(model: DialogViewModel = hiltViewModel()) {
  // collectAsState recomposes this function on every new state, so a new dialog state replaces the
  // widget on screen.
  val state = model.state.collectAsState().value
  // The activity is captured here because the app review confirm callback takes it as an argument
  // when clicked.
  val activity = LocalActivity.current
  when (state) {
    is NoDownloadsLeftDialogState ->
      NoDownloadsLeftDialog(
        upsellType = state.upsellType,
        renewalDate = state.renewalDate,
        onDismiss = state.onDismiss)
    is NoLicenseDialogState ->
      PostDownloadUpsellDialog(coverArtUrls = state.coverArtUrls, onDismiss = state.onDismiss)
    is PreAppReviewDialogState ->
      AppReviewDialog(
        onConfirm = { state.onConfirm(activity) },
        onDismiss = state.onDismiss,
        onDisplayed = state.onDisplayed)
    is PromoteNewFeatureDialogState ->
      PromoteNewFeatureDialog(feature = state.feature, onDismiss = state.onDismiss)
    is NoSfxDownloadsAllowedDialogState ->
      NoSfxDownloadsAllowedDialog(coverArtUrls = state.coverArtUrls, onDismiss = state.onDismiss)
    is DownloadsLeftDialogState ->
      DownloadsLeftDialog(
        remaining = state.remaining, renewalDate = state.renewalDate, onDismiss = state.onDismiss)
    is NotificationPermissionRationaleState -> NotificationPermissionRationaleDialog(state = state)
    is ConfirmRemoveSafelistedChannelState -> ConfirmRemoveSafelistedChannelDialog(state = state)
    // No active dialog, so nothing is rendered.
    null -> Unit
  }
}
