/*
 * Passes the audio syncer's current progress through unchanged, including its null values.
 */
package com.alnevel.player.offline

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class DefaultGetPlaylistSyncStatus @Inject constructor(
    private val audioFileSyncer: AudioFileSyncer,
) : GetPlaylistSyncStatus {

    override operator fun invoke(): Flow<AudioFileSyncProgress?> = audioFileSyncer.currentSyncProgress
}
