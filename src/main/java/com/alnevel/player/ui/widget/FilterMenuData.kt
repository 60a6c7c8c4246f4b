package com.alnevel.player.ui.widget

/**
 * onClick receives whichever FilterMenuItem from items was tapped, or null for the count button.
 */
data class FilterMenuData(
    val selectedAmount: Int?,
    val onClick: (FilterMenuItem?) -> Unit,
    val items: List<FilterMenuItem>,
)
