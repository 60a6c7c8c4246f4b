/*
 * Describes one sort option: its text, whether it is selected, and its click action.
 */
package com.alnevel.player.feature.filteredtracks

import com.ioki.textref.TextRef

public data class SortOptionRow(
    val text: TextRef,
    val selected: Boolean,
    val onClick: () -> Unit,
)
