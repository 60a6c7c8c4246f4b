package com.alnevel.player.feature.personalize

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each loaded state of the upstream flow to its current step.
 */
internal class CurrentStepMapFlow(private val upstream: Flow<PersonalizeSetupViewModel.State.Loaded>) : Flow<PersonalizeSetupViewModel.Step> {
	override suspend fun collect(collector: FlowCollector<PersonalizeSetupViewModel.Step>) {
		// Each collect call collects upstream anew through its own mapping collector; nothing is
		// cached between calls.
		upstream.collect(CurrentStepMapCollector(collector = collector))
	}
}
