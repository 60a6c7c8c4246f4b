/*
 * Click handler bound to one Creative that uses the view model's event stream and navigator
 * directly, passing only the creative's slug to the artist destination.
 */
package com.alnevel.player.feature.track

import com.alnevel.player.model.Creative
import com.alnevel.player.navigation.destinations.ArtistScreenDestination

internal class ViewStateArtistClickLambda(
    private val viewModel: TrackContextMenuViewModel,
    private val creative: Creative,
) : Function0<Unit> {
    // Closes the menu before navigating to the artist screen.
    override fun invoke() {
        viewModel._events.tryEmit(TrackContextMenuViewModel.Event.Close)
        viewModel.navigator.navigate(ArtistScreenDestination.invoke(creative.slug))
    }
}
