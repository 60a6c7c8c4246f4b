/*
 * Collector side of narrowing states to Loaded ones, which LoadedFilterFlow wraps around the
 * downstream collector.
 */
package com.alnevel.player.feature.personalize

import kotlinx.coroutines.flow.FlowCollector

/**
 * ```
 * filterIsInstance<State.Loaded>()
 * ```
 */
internal class LoadedFilterCollector(private val collector: FlowCollector<PersonalizeSetupViewModel.State.Loaded>) : FlowCollector<PersonalizeSetupViewModel.State> {
	override suspend fun emit(value: PersonalizeSetupViewModel.State) {
		// Any other State is dropped without error, while Loaded states pass on in order, already
		// smart-cast.
		if (value is PersonalizeSetupViewModel.State.Loaded) collector.emit(value)
	}
}
