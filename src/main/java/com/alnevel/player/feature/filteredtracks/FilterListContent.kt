/*
 * Fills a lazy column with an expandable sort section followed by one expandable section per
 * filter category. The shared expandedIndex holds the open section's index or null, so at most one
 * section is open and opening one closes any other.
 */
package com.alnevel.player.feature.filteredtracks

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import com.alnevel.player.ui.resolve

/**
 * As a function of LazyListScope, it can be passed directly as list content; the caller holds
 * expandedIndex, and this code only reads and writes it.
 */
internal class FilterListContent(
    val state: FilterViewState,
    val expandedIndex: MutableState<Int?>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            ExpandableList(
                title = state.sortTitle.resolve().uppercase(),
                subtitle = state.sortSubtitle.resolve(),
                options = state.sortOptions,
                expanded = expandedIndex.value == 0,
                toggleExpand = {
                    // Sort options occupy index 0; tapping again collapses them
                    expandedIndex.value = if (expandedIndex.value == 0) null else 0
                },
                rowContent = ComposableSingletonsFilterScreen.lambda5
            )
        }
        lazyColumn.itemsIndexed(
            state.filterCategories
        ) { position, option ->
            // Categories follow the sort options, so their indices start at 1
            val index = position + 1
            // For example, the third category has position 2 and index 3, so it is open only while
            // expandedIndex holds 3.
            ExpandableList(
                title = option.text.resolve().uppercase(),
                subtitle = null,
                options = option.filters,
                expanded = expandedIndex.value == index,
                toggleExpand = {
                    expandedIndex.value = if (expandedIndex.value == index) null else index
                },
                rowContent = ComposableSingletonsFilterScreen.lambda6
            )
        }

    }
}
