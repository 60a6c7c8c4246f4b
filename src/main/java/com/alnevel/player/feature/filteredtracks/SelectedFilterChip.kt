/*
 * Holds a selected filter chip's text and its click action.
 */
package com.alnevel.player.feature.filteredtracks

import com.ioki.textref.TextRef

internal data class SelectedFilterChip(
    val text: TextRef,
    val onClick: () -> Unit,
)
