/*
 * Maps each search tab to the search history type of the same kind.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.searchhistory.SearchHistoryType

internal fun Tab.asSearchHistoryType() = when (this) {
    Tab.MUSIC -> SearchHistoryType.MUSIC
    Tab.SFX -> SearchHistoryType.SFX
}
