/*
 * Applies the Discover settings to a track-list configuration. It adds the unlike option when
 * liked IDs are given, a context menu, and displayed-list tracking with the given analytics data,
 * and it hides waveforms.
 */
package com.alnevel.player.feature.discover

import androidx.lifecycle.viewModelScope
import com.alnevel.player.analytics.interactors.TrackListAnalyticsData
import com.alnevel.player.model.Track
import com.alnevel.player.ui.TracklistConfiguration

internal class DiscoverViewModelTrackViews(
    private val likedTrackIds: Set<Track.Id>?,
    private val model: DiscoverViewModel,
    private val trackingData: TrackListAnalyticsData,
) : (TracklistConfiguration<out Track>) -> Unit {
    override fun invoke(config: TracklistConfiguration<out Track>) {
        // A null set skips the unlike option. Otherwise the option gets the view model's scope and
        // the IDs.
        likedTrackIds?.let { ids ->
            config.enableUnlikeOption(model.viewModelScope, ids)
        }

        config.enableTrackContextMenuOption()
        config.enableTracklistDisplayedTracking(trackingData)
        config.hideWaveforms()
    }
}
