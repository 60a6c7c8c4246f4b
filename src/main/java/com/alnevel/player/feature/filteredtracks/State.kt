/*
 * Immutable snapshot for the filtered-tracks feature, holding display fields, the sort-and-filter
 * settings, a pager of search results and the current results.
 */
package com.alnevel.player.feature.filteredtracks

import androidx.compose.ui.graphics.Color
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.FilteredTracksContext
import com.alnevel.player.model.SearchResult
import com.alnevel.player.model.SortAndFilterSettings
import com.alnevel.player.util.Pager

/**
 * Settings and pager are non-null; every other field may be null.
 */
internal data class State(
  val header: String?,
  val backgroundColor: Color?,
  val coverArt: CoverArtUrls?,
  val filterSettings: SortAndFilterSettings,
  val pager: Pager<SearchResult>,
  val searchResults: SearchResult?,
  val trackListContext: FilteredTracksContext?
)
