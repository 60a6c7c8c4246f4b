/*
 * Shows the pre-app-review dialog when a stored preference allows it, by handing a
 * Dialog.PreAppReview to the dialog controller. The dialog's callback records an analytics display
 * event and passes false, together with a 180-day delay, back to the preferences.
 */
package com.alnevel.player.app.dialog

import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.analytics.interactors.MainAnalyticsInteractor
import com.alnevel.player.storage.UserPreferences

import javax.inject.Inject

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Shows the Pre-App Review Dialog if the user preferences say it should be shown.
 */
class DefaultTriggerPreAppReviewDialog @Inject constructor(
    private val userPreferences: UserPreferences,
    private val dialogController: DialogController,
    private val mai: MainAnalyticsInteractor,
) : TriggerPreAppReviewDialog {
    /**
     * A per-instance property holding 180 days, passed along with false when the dialog's callback
     * runs.
     */
    private val REVIEW_DIALOG_DELAY: Duration = 180.toDuration(DurationUnit.DAYS)

    override suspend fun invoke() {
        if (userPreferences.shouldShowAppReviewDialog()) {
            dialogController.set(
                Dialog.PreAppReview {
                    // Runs inside the callback given to Dialog.PreAppReview, not when the dialog
                    // is set, so tracking and the preference update happen only when that callback
                    // is invoked.
                    trackAppReviewDialogDisplayed()
                    userPreferences.setShowAppReviewDialog(false, REVIEW_DIALOG_DELAY)
                },
            )
        }
    }

    /**
     * Reports a fixed survey type and question label with a binary answer type as the
     * feedback-display event.
     */
    private fun trackAppReviewDialogDisplayed() {
        mai.feedbackSurveyDisplayed(
            type = "pre_app_review_survey_23q1",
            question = "confirm",
            answerType = AnalyticsConstants.AnswerType.BINARY,
        )
    }
}
