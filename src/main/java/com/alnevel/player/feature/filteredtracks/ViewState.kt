/*
 * UI-facing state built from track views, a total hit count, filter-menu data and a play callback.
 */
package com.alnevel.player.feature.filteredtracks

import androidx.compose.ui.graphics.Color
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.SortAndFilterSettings
import com.alnevel.player.ui.widget.FilterMenuData
import com.alnevel.player.ui.widget.TrackView

/**
 * Equality compares the onClickPlay reference, so a new lambda makes otherwise equal states
 * unequal.
 */
internal data class ViewState(
  val header: String?,
  val backgroundColor: Color?,
  val coverArt: CoverArtUrls?,

  val settings: SortAndFilterSettings,
  val tracks: List<TrackView>,
  val totalHits: Int,

  val filterMenu: FilterMenuData,
  val onClickPlay: () -> Unit,
)
