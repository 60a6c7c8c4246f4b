/*
 * Sets up the track list of playlist entries from the view model's state and playlist. Without
 * network it first hides waveforms and disables options and entries not available offline. It then
 * always adds paging, quick download, entry context menus, display tracking and the offline
 * indicator.
 */
package com.alnevel.player.feature.playlist

import androidx.lifecycle.viewModelScope
import com.alnevel.player.analytics.interactors.TrackListAnalyticsData
import com.alnevel.player.analytics.interactors.static
import com.alnevel.player.model.Playlist
import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.ui.TracklistConfiguration

internal class PlaylistEntryTracklistConfigurator(
    private val state: PlaylistViewModel.State,
    private val viewModel: PlaylistViewModel,
    private val playlist: Playlist.Standard
) : (TracklistConfiguration<PlaylistEntry>) -> Unit {

    override fun invoke(configuration: TracklistConfiguration<PlaylistEntry>) {
        // Without network, restrict the list to what can be used offline
        if (!state.networkAvailable) {
            configuration.hideWaveforms()
            configuration.disableOptions()
            configuration.disableIfNotAvailableOffline()
        }
        // Paging and quick download run in the view model's scope, so their coroutines are
        // cancelled once the view model is cleared.
        configuration.enablePaging(viewModel.viewModelScope, viewModel.pager)
        configuration.enableQuickDownloadOption(viewModel.viewModelScope, DownloadCompletedHandler(viewModel)::invoke)
        // Entry menu options are tied to this playlist's id.
        configuration.enablePlaylistEntryContextMenuOption(playlist.id, EntryIdMapper)
        configuration.enableTracklistDisplayedTracking(TrackListAnalyticsData.static())
        configuration.enableOfflineIndicator(state.offlineSyncEnabled)
    }
}
