/*
 * Answers network status queries by returning the repository's single shared StateFlow, so all
 * callers observe one state.
 */
package com.alnevel.player.network

import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

internal class DefaultGetNetworkStatus @Inject constructor(
    private val networkStatusRepository: NetworkStatusRepository
) : GetNetworkStatus {
    override fun invoke(): StateFlow<NetworkStatus> {
        return networkStatusRepository.state
    }
}
