/*
 * Builds the same SearchResultsFetched event as the default interactor, but only writes its string
 * form to the log under a fixed tag. No analytics sender is involved.
 */
package com.alnevel.player.analytics.interactors

import com.alnevel.player.analytics.AppEvents
import com.alnevel.player.util.logInfo

class FakeSearchAnalyticsInteractor : SearchAnalyticsInteractor {
    override fun searchResultsFetched(
        queryTerm: String,
        numResultsMusic: Int,
        numResultsSoundEffects: Int,
        trackIdsMusic: List<String>,
        trackIdsSoundEffects: List<String>,
    ) {
        // The logged text comes from the event's string form, so what appears depends on how
        // SearchResultsFetched formats itself.
        logInfo(
            TAG,
            "Sent event: ${
                AppEvents.SearchResultsFetched(
                    queryTerm = queryTerm,
                    numResultsMusic = numResultsMusic,
                    numResultsSoundEffects = numResultsSoundEffects,
                    trackIdsMusic = trackIdsMusic,
                    trackIdsSoundEffects = trackIdsSoundEffects,
                )
            }",
        )
    }

    private companion object {
        const val TAG = "FakeSearchAnalyticsInteractor"
    }
}
