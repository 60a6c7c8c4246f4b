/*
 * Callback that opens the artist screen for the current track's first main artist.
 */
package com.alnevel.player.feature.player

import com.alnevel.player.model.Music
import com.alnevel.player.model.Track
import com.alnevel.player.navigation.destinations.ArtistScreenDestination

internal class ArtistNavigation(
    private val model: PlayerViewModel,
    private val currentTrack: Track,
) : () -> Unit {
    override fun invoke() {
        // This throws unless the track is a Music with at least one main artist.
        model.navigator.navigate(ArtistScreenDestination((currentTrack as Music).mainArtists.first().slug))
    }
}
