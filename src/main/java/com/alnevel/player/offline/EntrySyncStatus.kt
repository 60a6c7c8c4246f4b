/*
 * Models one entry's offline state: not synced, syncing, or synced with a local file path.
 */
package com.alnevel.player.offline

import java.nio.file.Path

sealed interface EntrySyncStatus {
    data object NotSynced : EntrySyncStatus
    data object Syncing : EntrySyncStatus
    // Synced LQ .mp3 file
    data class Synced(val lqMp3AbsolutePath: Path) : EntrySyncStatus
}
