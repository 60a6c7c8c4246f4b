/*
 * Forwards a finished search's result counts and track IDs to the analytics sender as one
 * SearchResultsFetched event, acting as the injected implementation of SearchAnalyticsInteractor.
 */
package com.alnevel.player.analytics.interactors

import com.alnevel.player.analytics.AnalyticsSender
import com.alnevel.player.analytics.AppEvents
import javax.inject.Inject

class DefaultSearchAnalyticsInteractor @Inject constructor(
    private val eventSender: AnalyticsSender,
) : SearchAnalyticsInteractor {

    override fun searchResultsFetched(
        queryTerm: String,
        numResultsMusic: Int,
        numResultsSoundEffects: Int,
        trackIdsMusic: List<String>,
        trackIdsSoundEffects: List<String>,
    ) {
        // Every argument goes into the event unchanged, and the counts are not checked against the
        // sizes of the ID lists.
        eventSender.sendEvent(
            AppEvents.SearchResultsFetched(
                queryTerm = queryTerm,
                numResultsMusic = numResultsMusic,
                numResultsSoundEffects = numResultsSoundEffects,
                trackIdsMusic = trackIdsMusic,
                trackIdsSoundEffects = trackIdsSoundEffects,
            ),
        )
    }
}
