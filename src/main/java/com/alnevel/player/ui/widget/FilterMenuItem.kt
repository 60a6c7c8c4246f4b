/*
 * Lists the filter kinds that FilterMenuData can offer as its items.
 */
package com.alnevel.player.ui.widget

enum class FilterMenuItem {
    SORT,
    GENRES,
    MOODS,
    TEMPO,
    DURATION,
    VOCALS,
    CATEGORIES,
}
