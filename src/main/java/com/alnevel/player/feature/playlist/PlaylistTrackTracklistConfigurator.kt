/*
 * Sets up the track list of plain tracks with an add-to-playlist option and static display
 * tracking.
 */
package com.alnevel.player.feature.playlist

import androidx.lifecycle.viewModelScope
import com.alnevel.player.analytics.interactors.TrackListAnalyticsData
import com.alnevel.player.analytics.interactors.static
import com.alnevel.player.model.Track
import com.alnevel.player.ui.TracklistConfiguration

internal class PlaylistTrackTracklistConfigurator(
    private val viewModel: PlaylistViewModel
) : (TracklistConfiguration<Track>) -> Unit {

    override fun invoke(configuration: TracklistConfiguration<Track>) {
        // Adding runs in the view model's scope and targets the playlist id taken from the view
        // model's arguments.
        configuration.enableAddToPlaylistOption(viewModel.viewModelScope, viewModel.args.playlistId)
        configuration.enableTracklistDisplayedTracking(TrackListAnalyticsData.static())
    }
}
