/*
 * Routes each pagers value: a non-null one goes to the view model, and null resets the search
 * state.
 */
package com.alnevel.player.feature.search

import kotlinx.coroutines.flow.update

internal class PagersUpdate(private val model: LegacySearchTrackViewModel) :
    suspend (Pagers?) -> Unit {
    override suspend fun invoke(pagers: Pagers?) {
        if (pagers == null) {
            model.state.update {
                // reset is resolved inside the model's scope, so the call needs with(model).
                with(model) { it.reset() }
            }
        } else {
            model.onNewPagers(pagers)
        }
    }
}
