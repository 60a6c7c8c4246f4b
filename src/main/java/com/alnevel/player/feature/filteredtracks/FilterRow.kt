/*
 * Holds a filter row's title, its subtitle and the action for a click.
 */
package com.alnevel.player.feature.filteredtracks

import com.ioki.textref.TextRef

data class FilterRow(
    val text: TextRef,
    val subTitle: TextRef,
    val onClick: () -> Unit,
)
