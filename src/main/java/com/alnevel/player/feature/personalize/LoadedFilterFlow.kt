package com.alnevel.player.feature.personalize

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the [PersonalizeSetupViewModel.State.Loaded] states of the upstream flow.
 */
internal class LoadedFilterFlow(private val upstream: Flow<PersonalizeSetupViewModel.State>) : Flow<PersonalizeSetupViewModel.State.Loaded> {
	override suspend fun collect(collector: FlowCollector<PersonalizeSetupViewModel.State.Loaded>) {
		// Each collect call collects upstream anew through a fresh filtering collector; nothing is
		// shared between collectors.
		upstream.collect(LoadedFilterCollector(collector = collector))
	}
}
