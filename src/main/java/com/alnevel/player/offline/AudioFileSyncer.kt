/*
 * Declares starting a sync, returned as a Job, and a StateFlow of the current progress, which may
 * be null.
 */
package com.alnevel.player.offline

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow

interface AudioFileSyncer {
    fun startSync(): Job

    val currentSyncProgress: StateFlow<AudioFileSyncProgress?>
}
