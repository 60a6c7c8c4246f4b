package com.alnevel.player.feature.player

import com.alnevel.player.network.NetworkStatus
import kotlinx.coroutines.flow.update

/**
 * A helper class responsible for updating the network availability state within [PlayerViewModel].
 * It encapsulates the logic for setting the `isNetworkAvailable` flag based on the `NetworkStatus`.
 */
internal class NetworkStatusUpdater(
    private val viewModel: PlayerViewModel
) {
    /**
     * Updates the network availability in the view model's state.
     *
     * @param status The current [NetworkStatus].
     */
    suspend fun update(status: NetworkStatus) = viewModel._state.update {
        // Every status other than Available counts as unavailable. update retries the lambda if
        // the state changes concurrently.
        it.copy(networkAvailable = status is NetworkStatus.Available)
    }
}
