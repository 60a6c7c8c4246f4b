/*
 * Function object that maps a search history entry to the text it shows.
 */
package com.alnevel.player.feature.search

private object HistoryItemTextSelector : (SearchHistoryItem) -> String {
    override fun invoke(it: SearchHistoryItem): String = it.text
}
