/*
 * Declares a use case that streams overall playlist sync progress, which may be null.
 */
package com.alnevel.player.offline

import kotlinx.coroutines.flow.Flow

interface GetPlaylistSyncStatus {
    operator fun invoke(): Flow<AudioFileSyncProgress?>
}
