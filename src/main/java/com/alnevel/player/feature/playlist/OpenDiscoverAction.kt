/*
 * A no-argument callback that sends the view model's navigator to the discover screen destination.
 */
package com.alnevel.player.feature.playlist

import com.alnevel.player.navigation.destinations.DiscoverScreenDestination

internal class OpenDiscoverAction(
  private val model: PlaylistViewModel,
) : () -> Unit {
  override fun invoke() {
    model.navigator.navigate(DiscoverScreenDestination)
  }
}
