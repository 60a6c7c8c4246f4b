package com.alnevel.player.feature.search

/**
 * One past query, with separate callbacks for selecting it and removing it.
 */
internal data class SearchHistoryItem(
    val text: String,
    val onClick: () -> Unit,
    val onClickRemove: () -> Unit,
)
