package com.alnevel.player.tracks

import com.alnevel.player.model.Track
import com.alnevel.player.util.DownloadProgress
import kotlinx.coroutines.flow.Flow

/**
 * Failures arrive inside the progress flow, typed as ExportError.
 */
interface ExportTrack {
    /**
     * Export a track
     *
     * @return [Flow] of [DownloadProgress]
     */
    operator fun invoke(trackId: Track.Id): Flow<DownloadProgress<ExportError>>
}
