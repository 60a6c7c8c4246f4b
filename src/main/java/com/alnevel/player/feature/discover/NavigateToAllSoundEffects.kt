/*
 * Callback sending the view model's navigator to the all-sound-effects destination on every call.
 */
package com.alnevel.player.feature.discover

import com.alnevel.player.navigation.destinations.AllSoundEffectsScreenDestination

internal class NavigateToAllSoundEffects(private val viewModel: DiscoverViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.navigator.navigate(AllSoundEffectsScreenDestination)
    }
}
