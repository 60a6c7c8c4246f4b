/*
 * Translates user actions such as logout, feedback answers, notification choices and crossfade
 * changes into AppEvents instances sent through the analytics sender. On construction it also
 * launches a collector on the injected global scope that watches the screen provider and reports
 * each screen change as a Navigated event. That tracking lasts as long as the scope does.
 */
package com.alnevel.player.analytics.interactors

import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.analytics.AnalyticsSender
import com.alnevel.player.analytics.AppEvents
import com.alnevel.player.analytics.ScreenProvider
import com.alnevel.player.analytics.trackingName
import com.alnevel.player.app.Global
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch

@Singleton
class MainAnalyticsInteractor @Inject constructor(
    private val eventSender: AnalyticsSender,
    private val screenProvider: ScreenProvider,
    @Global coroutineScope: CoroutineScope,
) {

    fun logout() {
        eventSender.sendEvent(
            AppEvents.LogoutEvent(),
        )
    }

    fun tapActionPerformed(
        target: AnalyticsConstants.TapActionPerformedTarget,
    ) {
        eventSender.sendEvent(AppEvents.TapActionPerformed(target))
    }

    fun feedbackSurveyDisplayed(
        type: String,
        question: String,
        answerType: AnalyticsConstants.AnswerType,
    ) {
        eventSender.sendEvent(
            AppEvents.FeedbackSurveyDisplayed(
                type = type,
                question = question,
                answerType = answerType,
            ),
        )
    }

    /**
     * Fills in the fixed survey type and question and always uses the binary answer type. Confirm
     * maps to the answer "confirm" with order 1, and dismiss maps to "dismiss" with order 2.
     */
    fun feedbackSubmitted(answerConfirm: Boolean) {
        feedbackSubmitted(
            type = "pre_app_review_survey_23q1",
            question = "Are you enjoying the app?",
            answer = if (answerConfirm) "confirm" else "dismiss",
            answerType = AnalyticsConstants.AnswerType.BINARY,
            answerOrder = if (answerConfirm) 1 else 2,
        )
    }

    /**
     * Being private, this is reachable only through the public overload, which supplies every
     * field.
     */
    private fun feedbackSubmitted(
        type: String,
        question: String,
        answer: String,
        answerType: AnalyticsConstants.AnswerType,
        answerOrder: Int,
    ) {
        eventSender.sendEvent(
            AppEvents.FeedbackSubmitted(
                type = type,
                question = question,
                answer = answer,
                answerType = answerType,
                answerOrder = answerOrder,
            ),
        )
    }

    fun notificationPermissionRequested(granted: Boolean) {
        eventSender.sendEvent(
            AppEvents.NotificationPermissionRequested(
                granted = granted,
            ),
        )
    }

    /**
     * An allow value of true becomes ALLOW, and false becomes NOT_NOW.
     */
    fun notificationRationaleClosed(allow: Boolean) {
        val decision = if (allow) {
            AnalyticsConstants.NotificationRationaleDecision.ALLOW
        } else {
            AnalyticsConstants.NotificationRationaleDecision.NOT_NOW
        }
        eventSender.sendEvent(
            AppEvents.NotificationRationaleClosed(
                decision = decision,
            ),
        )
    }

    /**
     * The event carries the duration as a Float, so 5 seconds is sent as 5.0.
     */
    fun crossfadeDurationChanged(durationSeconds: Int) {
        eventSender.sendEvent(AppEvents.CrossfadeDurationChanged(durationSeconds.toFloat()))
    }

    init {
        // Sends a navigation event for each change of the tracked screen, with the previous and current names
        coroutineScope.launch {
            // distinctUntilChanged drops repeats of the same tracking name, so re-emitting the
            // current screen sends nothing. paired then needs two distinct names before anything
            // is sent, so the first screen only ever appears as a from value.
            screenProvider.screenFlow
                .map { trackingName(it) }
                .distinctUntilChanged()
                .paired()
                .collect { (previous, current) ->
                    eventSender.sendEvent(
                        AppEvents.Navigated(
                            from = previous,
                            to = current,
                        ),
                    )
                }
        }
    }
}

/**
 * Pairs each element with the one before it by scanning from (null, null) and shifting the window
 * along. For a, b, c the scan gives (null,null), (null,a), (a,b) and (b,c), and mapNotNull keeps
 * only (a,b) and (b,c). Any pair holding a null is dropped, so a null element also suppresses the
 * pairs on both sides of it.
 */
internal fun <T> Flow<T>.paired(): Flow<Pair<T, T>> =
    scan(Pair(null, null) as Pair<T?, T?>) { acc, v -> acc.second to v }
        .mapNotNull {
            val first = it.first
            val second = it.second
            when {
                first == null -> null
                second == null -> null
                else -> Pair<T, T>(first, second)
            }
        }
