/*
 * Publishes download progress for one playlist entry as sync progress by writing the entry's id,
 * playlist id, track id and the progress value into the syncer's shared mutable progress state.
 */
package com.alnevel.player.offline

import com.alnevel.player.util.DownloadError
import com.alnevel.player.util.DownloadProgress

internal class DownloadProgressUpdater(
    private val syncer: DefaultAudioFileSyncer,
    private val entry: DbPlaylistEntry,
) {
    operator fun invoke(progress: DownloadProgress<out DownloadError>) {
        // Only Loading reports are published; any other kind of progress leaves the last published
        // value unchanged.
        if (progress is DownloadProgress.Loading) {
            syncer.mutableSyncProgress.value = AudioFileSyncProgress(
                entry.id,
                entry.playlistId,
                entry.trackId,
                progress.progress
            )
        }
    }
}
