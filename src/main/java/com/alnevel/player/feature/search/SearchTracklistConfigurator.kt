/*
 * Configures a sound-effect track list for search results. It is itself a function of
 * TracklistConfiguration<SoundEffect>, so it can be passed wherever such a configuration lambda is
 * expected. It enables paging when a pager exists, a click action that saves to history, the
 * unlike option and the context menu. It adds displayed-list analytics for the SFX tab. state
 * supplies the liked ids and the history-save action, while searchState decides the tab check and
 * the query text that is tracked.
 */
package com.alnevel.player.feature.search

import androidx.lifecycle.viewModelScope

import com.alnevel.player.analytics.interactors.TrackListAnalyticsData
import com.alnevel.player.analytics.interactors.textSearch
import com.alnevel.player.model.SearchResult
import com.alnevel.player.model.SoundEffect
import com.alnevel.player.model.Track
import com.alnevel.player.searchhistory.SearchHistoryType
import com.alnevel.player.ui.TracklistConfiguration
import com.alnevel.player.util.Pager

internal class SearchTracklistConfigurator(
    private val pager: Pager<*>?,
    private val viewModel: LegacySearchTrackViewModel,
    private val state: State,
    private val tracksMetadata: Map<Track.Id, SearchResult.TrackMetadata>,
    private val searchHistoryType: SearchHistoryType,
    private val searchState: State
) : (TracklistConfiguration<SoundEffect>) -> Unit {

    /**
     * Paging, the click action and both options are set on every call; only the tracking step
     * depends on the tab.
     */
    override fun invoke(configuration: TracklistConfiguration<SoundEffect>) {
        pager?.also {
            configuration.enablePaging(viewModel.viewModelScope, it)
        }
        configuration.setOnClickExtraAction(
            SaveToHistoryOnClick(
                viewModel,
                searchHistoryType,
                state,
            ),
        )
        configuration.enableUnlikeOption(
            scope = viewModel.viewModelScope,
            likedTrackIds = state.likedTrackIds,
        )
        configuration.enableTrackContextMenuOption()
        // Displayed tracking is enabled only while the SFX tab is selected, keyed by each track's
        // matched queries.
        if (searchState.selectedTab == Tab.SFX) {
            configuration.enableTracklistDisplayedTracking(
                TrackListAnalyticsData.textSearch(
                    searchState.queryText,
                    tracksMetadata.mapValues { (_, metadata) -> metadata.matchedQueries },
                ),
            )
        }
    }
}
