/*
 * Collects the network status flow into a NetworkStatusCollector bound to the view model, and
 * invoke suspends for as long as that flow runs.
 */
package com.alnevel.player.feature.playlist

import com.alnevel.player.network.GetNetworkStatus

internal class NetworkStatusObserver(
  private val getNetworkStatus: GetNetworkStatus,
  private val model: PlaylistViewModel,
) {
  suspend operator fun invoke() {
    getNetworkStatus().collect(
      collector = NetworkStatusCollector(
        model = model,
      ),
    )
  }
}
