package com.alnevel.player.feature.personalize

import com.alnevel.player.navigation.destinations.PersonalizeSetupScreenDestination
import kotlinx.coroutines.flow.FlowCollector

/**
 * Tracks a screen visit for every step that reaches the setup screen.
 */
internal class StepVisitCollector(private val viewModel: PersonalizeSetupViewModel) : FlowCollector<PersonalizeSetupViewModel.Step> {
	/**
	 * Each emitted step is tracked, including a repeat of the same step, so upstream controls how
	 * often visits fire.
	 */
	override suspend fun emit(value: PersonalizeSetupViewModel.Step) {
		viewModel.trackScreenVisit(
			PersonalizeSetupScreenDestination,
			PersonalizeSetupScreenDestination.NavArgs(currentStep = value),
		)
	}
}
