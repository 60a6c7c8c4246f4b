/*
 * Prepares the target file and then streams the download into it, emitting progress that starts at
 * zero. A file setup error ends the flow with a FileIO failure; otherwise the flow forwards
 * everything from downloadToFileProgressFlow. All of this runs on the injected dispatcher.
 */
package com.alnevel.player.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.createParentDirectories
import okhttp3.OkHttpClient

class DefaultDownloadFile(
    private val dispatcher: CoroutineDispatcher
) : DownloadFile {

    override operator fun invoke(
        client: OkHttpClient,
        url: String,
        targetFile: Path,
        overwrite: Boolean
    ): Flow<DownloadProgress<DownloadError>> {
        return flow {
            emit(DownloadProgress.Loading(progress = 0.0f))
            try {
                targetFile.createParentDirectories()
                if (overwrite) {
                    Files.deleteIfExists(targetFile)
                }
                // When overwrite is false and the file already exists, createFile throws
                // FileAlreadyExistsException, which is an IOException, so the flow ends with
                // FileIO.
                Files.createFile(targetFile)
            } catch (e: IOException) {
                logError<FlowCollector<*>>("Failed to create file", e)
                emit(DownloadProgress.Failed(DownloadError.FileIO))
                return@flow
            }

            emitAll(
                client.downloadToFileProgressFlow(
                    url = url,
                    targetFile = targetFile
                )
            )
        }.flowOn(dispatcher)
    }
}
