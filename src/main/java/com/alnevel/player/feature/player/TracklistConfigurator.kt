/*
 * Applies the player's track list options in order: an unlike option backed by the liked ids, the
 * track context menu, and displayed-list tracking with static analytics data.
 */
package com.alnevel.player.feature.player

import androidx.lifecycle.viewModelScope

import com.alnevel.player.analytics.interactors.TrackListAnalyticsData
import com.alnevel.player.analytics.interactors.static
import com.alnevel.player.model.Track
import com.alnevel.player.ui.TracklistConfiguration

internal class TracklistConfigurator(
    private val model: PlayerViewModel,
    private val state: PlayerViewModel.State,
) : (TracklistConfiguration<Track>) -> Unit {
    override fun invoke(configuration: TracklistConfiguration<Track>) {
        // The liked ids come from the state snapshot passed at construction, so later state
        // changes are not seen here.
        configuration.enableUnlikeOption(model.viewModelScope, state.likedTrackIds)
        configuration.enableTrackContextMenuOption()
        configuration.enableTracklistDisplayedTracking(TrackListAnalyticsData.static())
    }
}
