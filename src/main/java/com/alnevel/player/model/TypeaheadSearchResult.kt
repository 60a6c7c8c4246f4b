/*
 * Suggestions for one search term; EMPTY holds an empty term and list.
 */
package com.alnevel.player.model

data class TypeaheadSearchResult(val searchTerm: String, val suggestions: List<String>) {
    companion object {
        val EMPTY = TypeaheadSearchResult(searchTerm = "", suggestions = listOf())
    }
}
