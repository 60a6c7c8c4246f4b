/*
 * Copies network status into the view model state and may start a recommendations refresh.
 */
package com.alnevel.player.feature.playlist

import com.alnevel.player.network.NetworkStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.updateAndGet

internal class NetworkStatusCollector(
  private val model: PlaylistViewModel,
) : FlowCollector<NetworkStatus> {
  override suspend fun emit(status: NetworkStatus) {
    // Any status other than Available sets networkAvailable to false, and updateAndGet returns the
    // state just written so the check below can use it.
    val newState = model.state.updateAndGet { currentState ->
      currentState.copy(networkAvailable = status == NetworkStatus.Available)
    }
    // Load recommendations once the network is back and none are loaded yet.
    if (status == NetworkStatus.Available &&
      newState.recommendedQueue == null
    ) {
      model.refreshRecommendations()
    }
  }
}
