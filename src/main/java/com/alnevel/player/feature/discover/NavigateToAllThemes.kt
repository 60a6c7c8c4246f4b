/*
 * Callback sending the view model's navigator to the all-themes destination on every call.
 */
package com.alnevel.player.feature.discover

import com.alnevel.player.navigation.destinations.AllThemesScreenDestination

internal class NavigateToAllThemes(private val viewModel: DiscoverViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.navigator.navigate(AllThemesScreenDestination)
    }
}
