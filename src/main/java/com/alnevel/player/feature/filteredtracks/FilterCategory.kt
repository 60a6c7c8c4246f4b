/*
 * Pairs a category label with the filter rows listed under it.
 */
package com.alnevel.player.feature.filteredtracks

import com.ioki.textref.TextRef

data class FilterCategory(
    val text: TextRef,
    val filters: List<FilterRow>,
)
