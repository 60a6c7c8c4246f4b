/*
 * Shows the notification-permission rationale dialog through the dialog controller and handles its
 * three outcomes. Dismiss and deny both mark the rationale as seen, report a close without allow,
 * and clear the dialog. Allow marks it seen and reports a close with allow. It then requests
 * POST_NOTIFICATIONS on the activity's lifecycle scope and clears the dialog once the request
 * ends.
 */
package com.alnevel.player.marketing

import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.afollestad.assent.GrantResult
import com.afollestad.assent.Permission
import com.afollestad.assent.coroutines.awaitPermissionsResult
import com.alnevel.player.analytics.interactors.MainAnalyticsInteractor
import com.alnevel.player.app.Global
import com.alnevel.player.app.dialog.Dialog
import com.alnevel.player.app.dialog.DialogController
import com.alnevel.player.eventlog.EventLog
import com.alnevel.player.util.logError
import com.alnevel.player.util.logInfo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DefaultShowNotificationPermissionRationale @Inject constructor(
    private val dialogController: DialogController,
    private val eventLog: EventLog,
    private val analyticsInteractor: MainAnalyticsInteractor,
    @Global private val scope: CoroutineScope,
) : ShowNotificationPermissionRationale {
    /**
     * Only publishes the dialog; all follow-up work runs from the callbacks wired in createDialog.
     */
    override fun invoke() {
        dialogController.set(createDialog())
    }

    private fun createDialog() = Dialog.NotificationPermissionRationale(
        onDismiss = ::registerSeenAndClose,
        onClickAllow = ::onClickAllow,
        onClickDeny = ::registerSeenAndClose,
    )

    private fun registerSeenAndClose() {
        // Runs on the injected global scope, so the work is not tied to the dialog; the dialog is
        // cleared only after both logging calls return.
        scope.launch {
            eventLog.registerSeenNotificationRationale()
            analyticsInteractor.notificationRationaleClosed(allow = false)
            dialogController.set(null)
        }
    }

    private fun onClickAllow(activity: FragmentActivity) {
        scope.launch {
            eventLog.registerSeenNotificationRationale()
            analyticsInteractor.notificationRationaleClosed(allow = true)
            // The permission request moves to the activity's lifecycle scope, so it is cancelled
            // if the activity is destroyed.
            activity.lifecycleScope.launch {
                // POST_NOTIFICATIONS exists only from API 33 (Tiramisu); below that no request is
                // made and no permission-result analytics event is sent.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    logError(
                        CoroutineScope::class.java.simpleName,
                        "Trying to request a permission that is not supported by the platform",
                        null
                    )
                    // If the platform does not support it just close the dialog
                    dialogController.set(null)
                    return@launch
                }

                // The finally block clears the dialog even if the request throws or the coroutine
                // is cancelled, so the dialog cannot stay on screen.
                try {
                    val result = activity.awaitPermissionsResult(Permission.POST_NOTIFICATIONS)
                        .get(Permission.POST_NOTIFICATIONS)

                    logInfo(
                        CoroutineScope::class.java.simpleName,
                        "Notification permission result was: $result",
                        null
                    )

                    // Any result other than GRANTED, including a missing entry, is reported as
                    // false.
                    analyticsInteractor.notificationPermissionRequested(
                        result == GrantResult.GRANTED
                    )
                } finally {
                    dialogController.set(null)
                }
            }
        }
    }
}
