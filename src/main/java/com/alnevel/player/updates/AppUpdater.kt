/*
 * Forces a Play in-app update for an activity once an injected trigger flow first fires.
 * startUpdateFlowWhenRequired waits for the trigger, then loops over tryUpdate. tryUpdate collects
 * the update-state flow, logs each state through logUpdateState and launches forceUpdate for every
 * Available result. A canceled or failed update activity becomes an exception that ends
 * tryUpdate's scope; it is logged and another attempt follows after a fixed delay, so only
 * cancellation or a failure outside the loop ends the process.
 */
package com.alnevel.player.updates

import android.app.Activity
import com.alnevel.player.util.logDebug
import com.alnevel.player.util.logError
import com.alnevel.player.util.logInfo
import com.alnevel.player.util.logWarn
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.ktx.AppUpdateResult
import com.google.android.play.core.ktx.requestUpdateFlow
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class AppUpdater @Inject constructor(
    @Updates private val updateRequiredTriggers: Flow<Unit>,
) {
    /**
     * Suspends until [updateRequiredTriggers] emits, then runs the update flow.
     *
     * A [CancellationException] stops the process; any other failure is logged and the update flow
     * is retried after a delay. This function never returns normally.
     */
    suspend fun startUpdateFlowWhenRequired(activity: Activity) {
        // Created once before the loop and shared by every retry.
        val appUpdateManager = AppUpdateManagerFactory.create(activity)

        awaitUpdateRequired()

        logInfo(TAG, "Update required. Checking for available updates")
        var isFirstAttempt = true
        while (true) {
            try {
                tryUpdate(appUpdateManager, activity)
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                // Only the first failure is logged as an error and later ones as warnings, so
                // repeated retries don't fill the error log.
                if (isFirstAttempt) {
                    logError(TAG, "Update stopped. Retrying", exception)
                } else {
                    logWarn(TAG, "Update stopped. Retrying", exception)
                }
                isFirstAttempt = false
                // Wait before performing another attempt.
                delay(
                    // Retry after 2 seconds.
                    RETRY_INTERVAL_MILLIS,
                )
            }
        }
    }

    private suspend fun awaitUpdateRequired() {
        // Takes only the first emission, and later triggers are ignored. If the flow completes
        // without emitting, first() throws NoSuchElementException, which is raised outside the
        // retry loop and so reaches the caller.
        updateRequiredTriggers.first()
    }

    private suspend fun tryUpdate(
        appUpdateManager: AppUpdateManager,
        activity: Activity,
    ): Nothing = coroutineScope {
        appUpdateManager.requestUpdateFlow()
            .onEach { result -> logUpdateState(result) }
            .filterIsInstance<AppUpdateResult.Available>()
            .collect { availableUpdate ->
                launch { // Update in parallel
                    val activityResult = appUpdateManager.forceUpdate(
                        availableUpdate.updateInfo,
                        activity,
                    )

                    val tag = CoroutineScope::class.java.simpleName

                    // RESULT_OK ends only this child and leaves the scope waiting. Canceled and
                    // failed results throw, which cancels the whole scope and leads to a retry.
                    // Any other code is only logged and causes no retry.
                    when (activityResult) {
                        Activity.RESULT_OK -> {
                            logInfo(tag, "Update successful")
                        }

                        Activity.RESULT_CANCELED -> {
                            throw IllegalStateException("Update activity canceled")
                        }

                        ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                            throw IllegalStateException("Update activity failed")
                        }

                        else -> {
                            logError(
                                tag,
                                "Unsupported app update activity result: $activityResult",
                            )
                        }
                    }
                }
            }

        // Keep the scope alive until it is cancelled or a launched update fails.
        awaitCancellation()
    }

    companion object {
        private const val RETRY_INTERVAL_MILLIS = 2_000L
        private val TAG = AppUpdater::class.java.simpleName
    }
}

/**
 * Only logs and returns nothing, so each result passes unchanged to the Available filter.
 */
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
    // suspendCoroutine is not cancellable, so a cancelled caller still waits until the task
    // reports success or failure. The task's Int result is the activity result code that tryUpdate
    // checks.
    return suspendCoroutine { continuation ->
        val options = AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
        val task = startUpdateFlow(appUpdateInfo, activity, options)
        task.addOnSuccessListener {
            continuation.resume(it)
        }
        task.addOnFailureListener {
            continuation.resumeWithException(it)
        }
    }
}
