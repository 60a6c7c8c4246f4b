/*
 * Decides, on an activity's lifecycle scope, whether to ask for the notification permission. It
 * stops if the permission is held or the event log shows a rationale too recently. If the system
 * says a rationale is due, it shows the injected rationale instead of asking. Otherwise it
 * requests the permission, reports the result to analytics, and shows the rationale if the answer
 * now calls for one.
 */
package com.alnevel.player.marketing

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.afollestad.assent.GrantResult
import com.afollestad.assent.Permission
import com.afollestad.assent.coroutines.awaitPermissionsResult
import com.alnevel.player.analytics.interactors.MainAnalyticsInteractor
import com.alnevel.player.app.Time
import com.alnevel.player.eventlog.EventLog
import com.alnevel.player.util.logInfo
import com.alnevel.player.util.rangeTo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

class DefaultMaybeStartNotificationPermissionFlow @Inject constructor(
    @ApplicationContext private val context: Context,
    private val eventLog: EventLog,
    private val time: Time,
    private val showNotificationPermissionRationale: ShowNotificationPermissionRationale,
    private val analyticsInteractor: MainAnalyticsInteractor
) : MaybeStartNotificationPermissionFlow {

    override operator fun invoke(activity: FragmentActivity) {
        // The coroutine is tied to the activity's lifecycle, so it is cancelled, along with a
        // pending request, if the activity is destroyed.
        activity.lifecycleScope.launch {
            if (hasPermission()) return@launch

            if (!isTimeToShowFlow()) return@launch

            if (activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                showNotificationPermissionRationale.invoke()
                return@launch
            }

            activity.requestPermission()

            // After a first denial the system starts to ask for a rationale, so this shows it
            // right after that refusal.
            if (activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                showNotificationPermissionRationale.invoke()
            }
        }
    }

    /**
     * Below API 33 (TIRAMISU) notifications need no runtime permission, so it counts as granted.
     */
    private fun hasPermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

    private suspend fun isTimeToShowFlow(): Boolean {
        val now = time.now()
        val rationaleTime = eventLog.timeOfNotificationRationale() ?: return true
        // With no recorded rationale the flow runs at once; otherwise the span from then to now
        // must exceed RATIONALE_DELAY.
        return rationaleTime..now > RATIONALE_DELAY
    }

    private suspend fun FragmentActivity.requestPermission() {
        val result = awaitPermissionsResult(Permission.POST_NOTIFICATIONS)
        val permission = result[Permission.POST_NOTIFICATIONS]
        logInfo("Notification permission result was: $permission")
        // Analytics gets true only for GRANTED; a denial or a missing entry both report false.
        analyticsInteractor.notificationPermissionRequested(permission == GrantResult.GRANTED)
    }
}
