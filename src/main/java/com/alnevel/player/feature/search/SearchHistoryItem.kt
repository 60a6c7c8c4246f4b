/*
 * Holds one search history entry with its tap and remove callbacks.
 */
package com.alnevel.player.feature.search

data class SearchHistoryItem(
    val text: String,
    val onClick: () -> Unit,
    val onClickRemove: () -> Unit,
)
