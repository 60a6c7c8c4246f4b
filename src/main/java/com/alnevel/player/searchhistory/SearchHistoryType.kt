/*
 * Kinds of search whose histories are stored and read separately.
 */
package com.alnevel.player.searchhistory

enum class SearchHistoryType {
    MUSIC,
    SFX,
}
