package com.alnevel.player.feature.search

// Default content type for lazy items: no type for any item.
internal object LegacySearchHistoryItemPlaceholder : (Any?) -> Nothing? {
    /**
     * Always null, so every item gets the same absent content type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
