package com.alnevel.player.updates

import android.app.Activity
import com.alnevel.player.util.logDebug
import com.alnevel.player.util.logError
import com.alnevel.player.util.logInfo
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.ktx.AppUpdateResult
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

private fun logUpdateState(updateResult: AppUpdateResult) {
    when (updateResult) {
        is AppUpdateResult.Available -> {
            logInfo("Update available: ${updateResult.updateInfo.availableVersionCode()}")
        }
        is AppUpdateResult.Downloaded -> {
            logInfo("Update downloaded")
        }
        is AppUpdateResult.InProgress -> {
            logDebug("Downloading")
        }
        // NotAvailable is a single object, so it is matched without `is`.
        AppUpdateResult.NotAvailable -> {
            logError("No update available")
        }
    }
}

// Starts an immediate update flow and suspends until the task completes
internal suspend fun AppUpdateManager.forceUpdate(
    appUpdateInfo: AppUpdateInfo,
    activity: Activity
): Int {
    // Suspends until the Task settles; success and failure each resume the continuation with the
    // Int result or the exception. This is not cancellable, so cancelling the caller does not stop
    // the flow.
    return suspendCoroutine { continuation ->
        val options = AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
        // IMMEDIATE makes the update flow block app use until it finishes.
        val task = startUpdateFlow(appUpdateInfo, activity, options)
        task.addOnSuccessListener {
            continuation.resume(it)
        }
        task.addOnFailureListener {
            continuation.resumeWithException(it)
        }
    }
}
