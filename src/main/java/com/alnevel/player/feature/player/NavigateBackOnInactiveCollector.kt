package com.alnevel.player.feature.player

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that navigates back when the player becomes inactive.
 *
 * This collector observes a flow of boolean values and triggers a 'pop'
 * navigation event on the associated [PlayerViewModel.navigator]
 * if the received value is not active.
 *
 * @param viewModel The [PlayerViewModel] that defines the navigation.
 */
internal class NavigateBackOnInactiveCollector(
    private val viewModel: PlayerViewModel
) : FlowCollector<Boolean> {
    /**
     * Called to emit this boolean value collected from the flow.
     *
     * @param value True [Boolean] if the player should be kept open
     *              and false [Boolean] if the player should be closed.
     */
    override suspend fun emit(value: Boolean) {
        // Only a false value pops, and every false emission pops again, since nothing here filters
        // out repeated values. A true value never navigates.
        if (!value) {
            viewModel.navigator.pop()
        }
    }
}
