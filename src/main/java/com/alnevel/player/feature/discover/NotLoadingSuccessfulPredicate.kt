/*
 * Suspend predicate that is true while the state's loadingSuccessful flag is false.
 */
package com.alnevel.player.feature.discover

internal class NotLoadingSuccessfulPredicate {
    suspend operator fun invoke(state: DiscoverViewModel.State) = !state.loadingSuccessful
}
