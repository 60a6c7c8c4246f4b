/*
 * Callback sending the view model's navigator to the all-moods destination on every call.
 */
package com.alnevel.player.feature.discover

import com.alnevel.player.navigation.destinations.AllMoodsScreenDestination

internal class NavigateToAllMoods(private val viewModel: DiscoverViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.navigator.navigate(AllMoodsScreenDestination)
    }
}
