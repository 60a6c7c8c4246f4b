/*
 * Filters sync triggers by cooldown, passing a trigger to the wrapped collector only once
 * TriggerCooldown has elapsed since the syncer's lastTrigger. lastTrigger is not updated here, so
 * until it is set elsewhere, every trigger keeps passing.
 */
package com.alnevel.player.offline

import com.alnevel.player.util.logDebug
import java.time.Duration
import kotlin.time.toKotlinDuration
import kotlinx.coroutines.flow.FlowCollector

private val TAG: String = OfflinePlaylistSyncer::class.simpleName!!

// Passes a trigger on only once the cooldown since the last trigger has passed
internal class TriggerFilterCollector(
    private val collector: FlowCollector<Unit>,
    private val syncer: OfflinePlaylistSyncer
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        val currentTime = syncer.time.now()

        val timeSinceLastTrigger = Duration.between(syncer.lastTrigger, currentTime)
            .toKotlinDuration()

        // A gap exactly equal to the cooldown counts as elapsed.
        val goTime = timeSinceLastTrigger >= OfflinePlaylistSyncer.TriggerCooldown

        logDebug(TAG, "Trigger received, time since last trigger $timeSinceLastTrigger. Go time? $goTime")

        // A trigger inside the cooldown is dropped, not delayed.
        if (goTime) {
            collector.emit(value)
        }
    }
}
