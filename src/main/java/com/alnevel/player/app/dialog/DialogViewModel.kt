/*
 * Turns the DialogController's active dialog into UI state for DialogScaffold, pairing each
 * dialog's data with callbacks. Most states get close as their dismiss handler, which clears the
 * controller so the state flow emits null and the dialog disappears.
 */
package com.alnevel.player.app.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.analytics.interactors.MainAnalyticsInteractor
import com.alnevel.player.util.mapState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DialogViewModel
@Inject
constructor(
  private val dialogController: DialogController,
  private val mai: MainAnalyticsInteractor,
  private val tryLaunchInAppReviewSheet: TryLaunchInAppReviewSheet
) : ViewModel() {

  // mapState derives a state from each controller value. The review prompt's onDisplayed runs in a
  // coroutine launched in viewModelScope.
  val state: StateFlow<DialogState?> =
    dialogController.activeDialog.mapState { dialog ->
      when (dialog) {
        null -> null
        is Dialog.NoLicense -> NoLicenseDialogState(dialog.coverArtUrls, ::close)
        is Dialog.PreAppReview ->
          PreAppReviewDialogState(
            { localContext -> tryLaunchInAppReviewSheet(localContext) },
            {
              // Dismissing the review prompt records a negative feedback answer before clearing
              // the dialog.
              mai.feedbackSubmitted(answerConfirm = false)
              close()
            },
            { viewModelScope.launch { dialog.onDisplayed() } })
        is Dialog.NoDownloadsLeft ->
          NoDownloadsLeftDialogState(dialog.upsellType, dialog.renewalDate, ::close)
        is Dialog.PromoteNewFeature -> PromoteNewFeatureDialogState(dialog.feature, ::close)
        is Dialog.NoSfxDownloadsAllowed ->
          NoSfxDownloadsAllowedDialogState(dialog.coverArtUrls, ::close)
        is Dialog.DownloadsLeft ->
          DownloadsLeftDialogState(dialog.remaining, dialog.renewalDate, ::close)
        is Dialog.NotificationPermissionRationale ->
          NotificationPermissionRationaleState(dialog.onClickAllow, dialog.onClickDeny, dialog.onDismiss)
        is Dialog.ConfirmRemoveSafelistedChannel ->
          ConfirmRemoveSafelistedChannelState(
            channelTitle = dialog.channelTitle,
            validFrom = dialog.validFrom,
            onClickConfirm = dialog.onClickConfirm,
            onDismiss = ::close)
      }
    }

  // Setting the controller's dialog to null flows back through state as null, which removes the
  // dialog from DialogScaffold.
  private fun close() {
    dialogController.set(null)
  }
}
