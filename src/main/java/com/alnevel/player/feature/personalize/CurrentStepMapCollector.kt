/*
 * Collector side of mapping loaded states to their steps, which CurrentStepMapFlow wraps around
 * the downstream collector.
 */
package com.alnevel.player.feature.personalize

import kotlinx.coroutines.flow.FlowCollector

/**
 * ```
 * map { it.currentStep }
 * ```
 */
internal class CurrentStepMapCollector(private val collector: FlowCollector<PersonalizeSetupViewModel.Step>) : FlowCollector<PersonalizeSetupViewModel.State.Loaded> {
	override suspend fun emit(value: PersonalizeSetupViewModel.State.Loaded) {
		// Emits one step per state, in order, and does not drop repeated steps.
		collector.emit(value.currentStep)
	}
}
