/*
 * Defines how a search's result counts and track ids are reported, with music and sound effects
 * kept apart.
 */
package com.alnevel.player.analytics.interactors

interface SearchAnalyticsInteractor {

    fun searchResultsFetched(
        queryTerm: String,
        numResultsMusic: Int,
        numResultsSoundEffects: Int,
        trackIdsMusic: List<String>,
        trackIdsSoundEffects: List<String>
    )
}
