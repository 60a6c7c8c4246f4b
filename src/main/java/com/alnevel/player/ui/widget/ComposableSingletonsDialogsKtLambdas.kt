/*
 * Holds top-level composable lambdas that capture no state. Each is a button label, a close icon,
 * or a whole dialog filled with fixed sample values. The label lambdas read strings through
 * stringResource when composed, so they follow the current locale. Every preview body passes
 * ::NOOP for each callback, so taps in a preview do nothing.
 */
package com.alnevel.player.ui.widget

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alnevel.player.R
import com.alnevel.player.app.dialog.ConfirmRemoveSafelistedChannelState
import com.alnevel.player.app.dialog.NewFeature
import com.alnevel.player.app.dialog.NotificationPermissionRationaleState
import com.alnevel.player.model.FeatureAccessUpsell
import com.alnevel.player.ui.NOOP
import com.alnevel.player.ui.Previews

/*
 * The other capture-free composable lambdas of Dialogs.kt that ComposableSingletonsDialogsKt holds
 * (PostDownloadUpsellDialogPreviewContent and DownloadsLeftDialogPreviewContent have their own
 * files). In Dialogs.kt source order: the button and icon contents of the dialogs, then the bodies
 * of the previews.
 */

@Suppress("FunctionName")
internal val ComposableSingletonsDialogsKt1: @Composable () -> Unit = {
  Text(stringResource(R.string.general_dialog_download_quota_exceeded_button_label))
}

/**
 * The label is read inside the lambda because stringResource can only be called during
 * composition.
 */
@Suppress("FunctionName")
internal val ComposableSingletonsDialogsKt12: @Composable () -> Unit = {
  Text(stringResource(R.string.general_dialog_no_license_button_label))
}

@Suppress("FunctionName")
internal val ComposableSingletonsDialogsKt15: @Composable () -> Unit = {
  Text(stringResource(R.string.general_dialog_app_review_rate_app_button_label))
}

@Suppress("FunctionName")
internal val ComposableSingletonsDialogsKt16: @Composable () -> Unit = {
  Text(stringResource(R.string.general_dialog_app_review_no_thanks_button_label))
}

/**
 * The close icon gets a null contentDescription, so accessibility services treat it as decorative.
 */
@Suppress("FunctionName")
internal val ComposableSingletonsDialogsKt17: @Composable () -> Unit = {
  Icon(Icons.Default.Close, null)
}

@Suppress("FunctionName")
internal val ComposableSingletonsDialogsKt18: @Composable () -> Unit = {
  Text(stringResource(R.string.general_dialog_upgrade_for_sfx_button))
}

@Suppress("FunctionName")
internal val ComposableSingletonsDialogsKt19: @Composable () -> Unit = {
  Text(stringResource(R.string.general_dialog_downloads_left_notification_button_label))
}

/**
 * This is the same close icon as ComposableSingletonsDialogsKt17, kept as a separate value.
 */
@Suppress("FunctionName")
internal val ComposableSingletonsDialogsKt20: @Composable () -> Unit = {
  Icon(Icons.Default.Close, null)
}

@Suppress("FunctionName")
internal val ComposableSingletonsDialogsKt21: @Composable () -> Unit = {
  Text(stringResource(R.string.screen_notification_permission_button_positive_text))
}

@Suppress("FunctionName")
internal val ComposableSingletonsDialogsKt2: @Composable () -> Unit = {
  Text(stringResource(R.string.screen_notification_permission_button_negative_text))
}

@Suppress("FunctionName")
internal val ComposableSingletonsDialogsKt3: @Composable () -> Unit = {
  Text(stringResource(R.string.general_dialog_safelist_removal_confirm_button_label))
}

@Suppress("FunctionName")
internal val ComposableSingletonsDialogsKt4: @Composable () -> Unit = {
  Text(stringResource(R.string.general_dialog_safelist_removal_confirm_cancel_button_label))
}

/**
 * Shows the promotion dialog for NewFeature.REBRAND, with its one callback set to ::NOOP.
 */
@Suppress("FunctionName")
internal val ComposableSingletonsDialogsKt5: @Composable () -> Unit = {
  PromoteNewFeatureDialog(NewFeature.REBRAND, ::NOOP)
}

/**
 * This preview and the next use different upsell types, with null here and a sample string there
 * as the second argument, so both variants can be compared.
 */
@Suppress("FunctionName")
internal val ComposableSingletonsDialogsKt6: @Composable () -> Unit = {
  NoDownloadsLeftDialog(FeatureAccessUpsell.Type.SUBSCRIPTION, null, ::NOOP)
}

@Suppress("FunctionName")
internal val ComposableSingletonsDialogsKt7: @Composable () -> Unit = {
  NoDownloadsLeftDialog(FeatureAccessUpsell.Type.PLAN_CHANGE, "2023-04-01", ::NOOP)
}

/**
 * All three AppReviewDialog callbacks are ::NOOP.
 */
@Suppress("FunctionName")
internal val ComposableSingletonsDialogsKt10: @Composable () -> Unit = {
  AppReviewDialog(::NOOP, ::NOOP, ::NOOP)
}

/**
 * Uses the shared sample cover set from Previews, so no real image source is needed.
 */
@Suppress("FunctionName")
internal val ComposableSingletonsDialogsKt11: @Composable () -> Unit = {
  NoSfxDownloadsAllowedDialog(Previews.coverArtUrlsPreview, ::NOOP)
}

/**
 * The state is built with three ::NOOP callbacks, so no button in the preview acts.
 */
@Suppress("FunctionName")
internal val ComposableSingletonsDialogsKt13: @Composable () -> Unit = {
  NotificationPermissionRationaleDialog(NotificationPermissionRationaleState(::NOOP, ::NOOP, ::NOOP))
}

/**
 * The channel name and the second text are fixed sample literals, and both callbacks are ::NOOP.
 */
@Suppress("FunctionName")
internal val ComposableSingletonsDialogsKt14: @Composable () -> Unit = {
  ConfirmRemoveSafelistedChannelDialog(ConfirmRemoveSafelistedChannelState("Sample Channel", "01.01.2024", ::NOOP, ::NOOP))
}
