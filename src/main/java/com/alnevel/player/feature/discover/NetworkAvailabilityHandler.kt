/*
 * Calls loadAllData only when the status is Available and the paired flag signals a network error;
 * otherwise it does nothing.
 */
package com.alnevel.player.feature.discover

import com.alnevel.player.network.NetworkStatus

internal class NetworkAvailabilityHandler(private val viewModel: DiscoverViewModel) {
    suspend operator fun invoke(pair: Pair<NetworkStatus, Boolean>) {
        val (status, hasNetworkError) = pair
        if (status == NetworkStatus.Available && hasNetworkError)
            viewModel.loadAllData()
    }
}
