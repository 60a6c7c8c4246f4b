/*
 * True if any loadableData entry fails with GatewayError.Network; null entries and other failures
 * are skipped, and empty data gives false.
 */
package com.alnevel.player.feature.discover

import com.alnevel.player.model.GatewayError

internal object NetworkErrorStatePredicate : (DiscoverViewModel.State) -> Boolean {
    override fun invoke(state: DiscoverViewModel.State) =
        state.loadableData
            .mapNotNull { it?.failure }
            .any { it is GatewayError.Network }
}
