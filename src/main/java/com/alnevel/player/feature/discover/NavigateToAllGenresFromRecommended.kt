/*
 * Callback sending the view model's navigator to the all-genres destination, same target as
 * NavigateToAllGenresFromFeatured.
 */
package com.alnevel.player.feature.discover

import com.alnevel.player.navigation.destinations.AllGenresScreenDestination

internal class NavigateToAllGenresFromRecommended(private val viewModel: DiscoverViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.navigator.navigate(AllGenresScreenDestination)
    }
}
