/*
 * Passes each selected tab straight to the view model's onTabSwitch.
 */
package com.alnevel.player.feature.search

internal class TabSwitchListener(private val viewModel: SearchTrackViewModel) : (Tab) -> Unit {
    override fun invoke(tab: Tab) {
        viewModel.onTabSwitch(tab)
    }
}
