/*
 * Runs a typeahead track search with the second argument true and returns EMPTY when there is no
 * success value.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.model.TypeaheadSearchResult

internal suspend fun typeaheadSearchSfx(model: LegacySearchTrackViewModel, searchTerm: String): TypeaheadSearchResult =
    model.typeaheadSearchTracks(searchTerm, true).success ?: TypeaheadSearchResult.EMPTY
