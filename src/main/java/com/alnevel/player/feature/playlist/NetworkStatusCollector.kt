package com.alnevel.player.feature.playlist

import com.alnevel.player.network.NetworkStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class NetworkStatusCollector(
  private val model: PlaylistViewModel,
) : FlowCollector<NetworkStatus> {
  override suspend fun emit(status: NetworkStatus) {
    model.state.update { currentState ->
      // Load recommendations once the network is back and none are loaded yet.
      if (status == NetworkStatus.Available &&
        currentState.recommendedQueue == null
      ) {
        model.refreshRecommendations()
      }
      // Any status other than Available counts as offline, so the flag drops to false.
      currentState.copy(networkAvailable = status == NetworkStatus.Available)
    }
  }
}
