/*
 * Emits one trigger at once, then one for each ON_RESUME lifecycle event of the syncer's tracker.
 * conflate keeps only the newest pending resume while the collector is busy.
 */
package com.alnevel.player.offline

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

internal suspend fun FlowCollector<Unit>.emitSyncTriggers(syncer: OfflinePlaylistSyncer) {
    emit(Unit)
    syncer.activityLifecycleTracker.events
        .filter { it == Lifecycle.Event.ON_RESUME }
        .conflate()
        .map { Unit }
        .let { emitAll(it) }
}
