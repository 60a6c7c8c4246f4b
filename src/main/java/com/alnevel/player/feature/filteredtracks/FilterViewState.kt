/*
 * Bundles display-ready texts, chips, sort rows and filter categories with the settings to return.
 */
package com.alnevel.player.feature.filteredtracks

import com.alnevel.player.model.SortAndFilterSettings
import com.ioki.textref.TextRef

/**
 * The clear action, start index and apply text are nullable, so consumers must handle each being
 * absent.
 */
internal data class FilterViewState(
    val onClickClearButton: (() -> Unit)?,
    val selectedFilters: List<SelectedFilterChip>,
    val sortTitle: TextRef,
    val sortSubtitle: TextRef,
    val sortOptions: List<SortOptionRow>,
    val startOnIndex: Int?,
    val filterCategories: List<FilterCategory>,
    val applyButtonText: TextRef?,
    val settingsToReturn: SortAndFilterSettings,
)
