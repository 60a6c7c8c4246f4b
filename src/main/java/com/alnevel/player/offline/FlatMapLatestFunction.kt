/*
 * Turns each incoming user id into a fresh flow of the syncer's sync triggers and forwards every
 * trigger to the given collector.
 */
package com.alnevel.player.offline

import com.alnevel.player.model.User
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal class FlatMapLatestFunction(
    private val syncer: OfflinePlaylistSyncer
) {

    suspend operator fun invoke(collector: FlowCollector<Unit>, value: User.Id?) {
        collector.emitAll(flow { emitSyncTriggers(syncer) })
    }
}
