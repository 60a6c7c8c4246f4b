/*
 * Runs a sync only after a given job has finished: it suspends until that job completes, including
 * by cancellation, and then calls the syncer's doSync.
 */
package com.alnevel.player.offline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class SyncRunner(
    private val currentJob: Job,
    private val syncer: DefaultAudioFileSyncer,
) {
    suspend operator fun invoke(
        scope: CoroutineScope
    ) {
        currentJob.join()
        syncer.doSync()
    }
}
