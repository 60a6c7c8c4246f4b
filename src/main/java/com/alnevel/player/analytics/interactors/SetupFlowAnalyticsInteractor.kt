/*
 * Sends one analytics event at each point of the setup flow: when it starts, when each preference
 * step is submitted or skipped, and when it completes. Each step is identified by a fixed group
 * slug derived from its preference type, so submitted and skipped events for the same type carry
 * the same slug.
 */
package com.alnevel.player.analytics.interactors

import com.alnevel.player.analytics.AnalyticsSender
import com.alnevel.player.analytics.AppEvents.SetupFlowCompleted
import com.alnevel.player.analytics.AppEvents.SetupFlowStarted
import com.alnevel.player.analytics.AppEvents.SetupFlowStepSkipped
import com.alnevel.player.analytics.AppEvents.SetupFlowStepSubmitted
import com.alnevel.player.model.PersonalizationPreference
import com.alnevel.player.model.PersonalizationPreference.Type
import javax.inject.Inject

class SetupFlowAnalyticsInteractor @Inject constructor(private val eventSender: AnalyticsSender) {

    fun started(trigger: SetupFlowStarted.Trigger) {
        eventSender.sendEvent(SetupFlowStarted(trigger))
    }

    /**
     * optionsDisplayed carries every option offered and selectionsSubmitted only the selected ones, both in
     * the order of selections.
     */
    fun stepSubmitted(
        preferenceType: Type,
        selections: List<PersonalizationPreference<*>>
    ) {
        eventSender.sendEvent(
            SetupFlowStepSubmitted(
                preferencesGroupSlug = preferenceType.slug(),
                optionsDisplayed = selections.map { it.slug.value },
                selectionsSubmitted = selections.filter { it.isSelected }.map { it.slug.value }
            )
        )
    }

    fun stepSkipped(preferenceType: Type) {
        eventSender.sendEvent(SetupFlowStepSkipped(preferencesGroupSlug = preferenceType.slug()))
    }

    fun completed() {
        eventSender.sendEvent(SetupFlowCompleted)
    }

    /**
     * The when has no else branch, so each Type case must have a slug here before the code
     * compiles.
     */
    private fun Type.slug(): String =
        when (this) {
            Type.Music -> "music-interest"
            Type.Content -> "content-interest"
            Type.Platform -> "publishing-platform"
        }
}
