/*
 * No-argument callback forwarding each call to the view model's loadTopSoundEffects.
 */
package com.alnevel.player.feature.discover

internal class LoadTopSoundEffectsAction(private val viewModel: DiscoverViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadTopSoundEffects()
    }
}
