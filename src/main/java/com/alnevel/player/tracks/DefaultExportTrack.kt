/*
 * Exports a track to a local folder as a flow of download progress. It first asks for a download
 * URL, then downloads that URL into the folder, converting each progress step to the export error
 * type. If getting the URL fails, the flow emits a single Failed step and downloads nothing.
 */
package com.alnevel.player.tracks

import com.alnevel.player.model.Track
import com.alnevel.player.util.DownloadError
import com.alnevel.player.util.DownloadFile
import com.alnevel.player.util.DownloadProgress
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Success
import java.nio.file.Path
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import okhttp3.OkHttpClient

internal class DefaultExportTrack(
    private val generateDownloadUrl: GenerateDownloadUrl,
    private val downloadFile: DownloadFile,
    private val client: OkHttpClient,
    private val downloadFolder: Path
) : ExportTrack {

    override fun invoke(trackId: Track.Id): Flow<DownloadProgress<ExportError>> = flow {
        when (val urlResult = generateDownloadUrl(trackId)) {
            is Success -> {
                val filename = resolveTrackFilenameFromSignedAudioUrl(urlResult.success)
                // The file name comes from the URL using the same rule as the system download
                // path, so both save a track under the same name.
                val path = downloadFolder.resolve(filename)

                downloadFile(
                    client,
                    urlResult.success.value,
                    path,
                    true
                )
                    .map { progress ->
                        progress.toExportProgress()
                    }
                    .let { emitAll(it) }
            }
            is Failure -> {
                // Converted with toExportError, this is the only item the flow emits.
                val error = urlResult.failure.toExportError()
                emit(DownloadProgress.Failed(error))
            }
        }
    }

    /**
     * Only failures change here. Each download error maps to the export error of the same name,
     * while Loading and Done are returned unchanged.
     */
    private fun DownloadProgress<out DownloadError>.toExportProgress(): DownloadProgress<ExportError> =
        when (this) {
            is DownloadProgress.Loading -> this
            is DownloadProgress.Failed -> when (error) {
                DownloadError.Network -> DownloadProgress.Failed(ExportError.Network)
                DownloadError.FileIO -> DownloadProgress.Failed(ExportError.FileIO)
                DownloadError.Unknown -> DownloadProgress.Failed(ExportError.Unknown)
            }
            is DownloadProgress.Done -> this
        }
}
