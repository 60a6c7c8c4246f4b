package com.alnevel.player.feature.search

import kotlinx.coroutines.flow.update

internal class OtherListQueriesUpdate(private val model: LegacySearchTrackViewModel) :
    suspend (List<String>) -> Unit {
    /**
     * Replaces the sound-effect search history as a whole. An empty list clears it.
     */
    override suspend fun invoke(list: List<String>) {
        model.state.update {
            it.copy(sfxSearchHistory = list)
        }
    }
}
