/*
 * Records a confirmed feedback answer, then asks the Play review library for a review flow on the
 * given activity. When that request completes, the current dialog is cleared and the review flow
 * is either launched or the failure is logged. The work is asynchronous: invoke returns as soon as
 * the listener is registered.
 */
package com.alnevel.player.app.dialog

import android.app.Activity

import com.alnevel.player.analytics.interactors.MainAnalyticsInteractor
import com.alnevel.player.util.logInfo
import com.alnevel.player.util.logWarn
import com.google.android.play.core.review.ReviewManagerFactory

import javax.inject.Inject

private const val TAG = "DefaultTryLaunchInAppReviewSheet"

class DefaultTryLaunchInAppReviewSheet @Inject constructor(
    private val dialogController: DialogController,
    private val mai: MainAnalyticsInteractor,
) : TryLaunchInAppReviewSheet {

    override operator fun invoke(localContext: Activity) {
        // Sent before any review request, so the confirmation is recorded even if the review flow
        // later fails.
        mai.feedbackSubmitted(answerConfirm = true)

        val manager = ReviewManagerFactory.create(localContext)
        val request = manager.requestReviewFlow()

        logInfo(TAG, "In-app review flow requested")

        // This listener fires on completion whether the request succeeded or failed, so the dialog
        // is cleared in both cases.
        request.addOnCompleteListener { reviewTaskInfo ->
            // The request has completed, review or fail close dialog.
            dialogController.set(null)

            // Just log failures, no error handling needed.
            if (reviewTaskInfo.isSuccessful) {
                // We got the ReviewInfo object.
                val reviewInfo = reviewTaskInfo.result

                // Uses the same activity passed to invoke. Only the flow's completion is logged,
                // not what the user did in it.
                val flow = manager.launchReviewFlow(localContext, reviewInfo)

                flow.addOnCompleteListener { _ ->
                    // The flow has finished.
                    logInfo(TAG, "In-app review flow request completed")
                }
            } else {
                // The exception is both written into the message text and passed as the throwable.
                logWarn(
                    TAG,
                    "Failed to trigger in-app review modal with review error code ${reviewTaskInfo.exception}",
                    reviewTaskInfo.exception,
                )
            }
        }
    }
}
