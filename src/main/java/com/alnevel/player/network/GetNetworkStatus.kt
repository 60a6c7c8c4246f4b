/*
 * Contract for reading current and future network status as a StateFlow.
 */
package com.alnevel.player.network

import kotlinx.coroutines.flow.StateFlow

interface GetNetworkStatus {
    operator fun invoke(): StateFlow<NetworkStatus>
}
